/*
 * A screen-wide gender filter popup, 250 dp tall, with female and male buttons. selectGender shows
 * the current choice as a pressed button and then displays the popup. The buttons report through
 * the shared listener field, while the background and headView only close the popup.
 */
package com.game.hl.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.game.hl.R;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.BasePopupWindow;

public final class FindRightPopup extends BasePopupWindow {
	
	FindRightListener listener;
	
	private Button femaleButton;
	private Button maleButton;
	private View headView;

	public FindRightPopup(Context context, View v) {
		initPopup(context, v, R.layout.layout_find_right, CommonUtils.getScreenWidth(context), CommonUtils.dpToPxRounded(context, 250), 8);
		
		setAnimationStyle(R.style.popupWinodw_scale);
	}

	@Override
	protected final void initView(){
		femaleButton = (Button) getContentView().findViewById(R.id.screen_female_btn);
		maleButton = (Button) getContentView().findViewById(R.id.screen_male_btn);
		headView = getContentView().findViewById(R.id.headView);
	}
	
	/**
	 * Gender 0 and 2 both press the female button, and 1 presses male. Any other value keeps the
	 * previous pressed states; for example, 5 changes nothing but still displays the popup.
	 */
	public void selectGender(int gender){
		switch (gender) {
		case 0:
			femaleButton.setPressed(true);
			maleButton.setPressed(false);
			break;
		case 1:
			femaleButton.setPressed(false);
			maleButton.setPressed(true);
			break;
		case 2:
			femaleButton.setPressed(true);
			maleButton.setPressed(false);
			break;
		default:
			break;
		}
		super.display();
	}
	
	@Override
	protected final void initData(){
		super.setCustomDismissListener(new FindRightDismissListener());
		
		// The buttons and headView have their own handlers, so only taps on the remaining area
		// reach this close handler.
		getContentView().setOnClickListener(new FindRightCloseClick(this));
		femaleButton.setOnClickListener(new FindRightFemaleClick(this));
		maleButton.setOnClickListener(new FindRightMaleClick(this));
		
        headView.setOnClickListener(new FindRightHeadClick(this));
	}
	
	public void setListener(FindRightListener listener){
		this.listener = listener;		
	}
	
}
