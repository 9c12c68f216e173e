/*
 * A full-screen buy confirmation popup that shows an amount, an optional pay amount and a prompt
 * chosen by media type. initView finds the text views and buttons and fixes the panel size.
 * initData then attaches handlers to those buttons, so it depends on initView having run first.
 * showBuyInfo fills in the texts and then displays the popup. Each click handler reads the
 * package-private listener field, calls it when it is set, and dismisses the popup.
 */
package com.game.hl.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.BasePopupWindow;

public final class BuyInfoPopup extends BasePopupWindow {
	
	public String mediaType;
	/**
	 * Package-private so the click handlers can read it. It may be null, and every handler checks
	 * for that before calling.
	 */
	BuyInfoListener listener;
	/**
	 * Used only in initView to convert dp sizes to pixels.
	 */
	private Context context2;
	
	private TextView moneyText;
	private TextView contentText;
	private TextView payMoneyText;
	private Button sureButton;
	private Button cancelButton;
	private LinearLayout layout;
	
	public BuyInfoPopup(Context context, View v) {
		context2 = context;
		initPopup(context, v, R.layout.layout_buy_info, CommonUtils.getScreenWidth(context), CommonUtils.getScreenHeight(context), 7);
		setAnimationStyle(R.style.popupWinodw_scale);
	}

	@Override
	protected final void initView(){
		getContentView().findViewById(R.id.buy_info_title);
		moneyText = (TextView) getContentView().findViewById(R.id.buy_info_money);
		contentText = (TextView) getContentView().findViewById(R.id.buy_info_content);
		payMoneyText = (TextView) getContentView().findViewById(R.id.buy_info_pay_money);
		
		sureButton = (Button) getContentView().findViewById(R.id.buy_info_sure);
		cancelButton = (Button) getContentView().findViewById(R.id.buy_info_cancel);
		
	    layout = (LinearLayout)getContentView().findViewById(R.id.buy_info_layout);
	    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();
	    // Fixes the inner panel at 300 by 280 dp whatever the size of the full-screen window. The
	    // cast requires the panel's parent to be a RelativeLayout.
	    params.width = CommonUtils.dpToPxRounded(context2, 300);
	    params.height = CommonUtils.dpToPxRounded(context2,  280);
	    layout.setLayoutParams(params);
	}
	
	@Override
	protected final void initData(){
		super.setCustomDismissListener(new BuyInfoDismissListener());
		
		// Taps on the content view outside the buttons close the popup without notifying the
		// listener.
		getContentView().setOnClickListener(new BuyInfoCloseClick(this));
		sureButton.setOnClickListener(new BuyInfoSureClick(this));
        cancelButton.setOnClickListener(new BuyInfoCancelClick(this));
	}
	
	public void setListener(BuyInfoListener listener){
		this.listener = listener;		
	}
	
	/**
	 * mediaType must not be null, because equals is called on it. A value of "2" picks the first
	 * prompt, and any other value picks the second.
	 */
	public void showBuyInfo(String money, String payMoney, String mediaType){
		moneyText.setText(money + "真心");

		// A null or empty payMoney skips the update, so the field keeps the text from the layout
		// or from an earlier call.
		if (payMoney != null && !payMoney.equals("")) {
			payMoneyText.setText(payMoney + "真心");
		}
		
		// Kept in the public field, so the last shown type can be read after this call.
		this.mediaType = mediaType;
		if (mediaType.equals("2")) {
			contentText.setText(" 查看此vip视频需支付:");
		} else {
			contentText.setText(" 查看此vip照片需支付:");
		}
		super.display();
	}

	
}
