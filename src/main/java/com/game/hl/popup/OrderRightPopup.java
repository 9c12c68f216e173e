/*
 * A screen-wide sort-order popup, 250 dp tall, with chat, normal and wait rows that each hold a
 * check box. selectOption checks exactly one box for values 1 to 3 and then displays the popup.
 * Clicks on the rows report through the shared listener field and then dismiss, while the
 * background and headView only dismiss.
 */
package com.game.hl.popup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.game.hl.R;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.BasePopupWindow;

public final class OrderRightPopup extends BasePopupWindow {
	
	OrderRightListener listener;
		
	private CheckBox chatCheck;
	private CheckBox normalCheck;
	private CheckBox waitCheck;
	private RelativeLayout chatLayout;
	private RelativeLayout normalLayout;
	private RelativeLayout waitLayout;
	private View headView;

	public OrderRightPopup(Context context, View v) {
		initPopup(context, v, R.layout.layout_order_right, CommonUtils.getScreenWidth(context), CommonUtils.dpToPxRounded(context, 250), 8);		
		setAnimationStyle(R.style.popupWinodw_scale);
	}

	@Override
	protected final void initView(){
		chatCheck = (CheckBox) getContentView().findViewById(R.id.btnChat);
		normalCheck = (CheckBox) getContentView().findViewById(R.id.btnNormal);
		waitCheck = (CheckBox) getContentView().findViewById(R.id.btnWait);
		chatLayout = (RelativeLayout) getContentView().findViewById(R.id.layout_chat);
		normalLayout = (RelativeLayout) getContentView().findViewById(R.id.layout_normal);
		waitLayout = (RelativeLayout) getContentView().findViewById(R.id.layout_wait);

		headView = getContentView().findViewById(R.id.headView);
	}
	
	/**
	 * Order 1 checks wait, 2 checks normal and 3 checks chat, clearing the other two boxes. Any
	 * other value leaves the boxes unchanged; for example, 0 only displays the popup.
	 */
	public void selectOption(int order){
		switch (order) {
		case 1:
			chatCheck.setChecked(false);
			normalCheck.setChecked(false);
			waitCheck.setChecked(true);
			break;
		case 2:
			chatCheck.setChecked(false);
			normalCheck.setChecked(true);
			waitCheck.setChecked(false);
			break;
		case 3:
			chatCheck.setChecked(true);
			normalCheck.setChecked(false);
			waitCheck.setChecked(false);
			break;
		default:
			break;
		}
		super.display();
	}
	
	@Override
	protected final void initData(){
		super.setCustomDismissListener(new OrderRightDismissListener());
		
		// Taps elsewhere on the content view close the popup without a callback.
		getContentView().setOnClickListener(new OrderRightCloseClick(this));
		// Listeners go on the row layouts. The handlers never change the check states, which only
		// selectOption sets.
		chatLayout.setOnClickListener(new OrderRightChatClick(this));
		normalLayout.setOnClickListener(new OrderRightNormalClick(this));
        waitLayout.setOnClickListener(new OrderRightWaitClick(this));
        
        headView.setOnClickListener(new OrderRightHeadClick(this)); 
	}
	
	public void setListener(OrderRightListener listener){
		this.listener = listener;		
	}

	
}
