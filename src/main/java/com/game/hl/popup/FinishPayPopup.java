/*
 * A full-screen dialog with a rounded head image and sure and cancel buttons, reporting through
 * the same BuyInfoListener callbacks as BuyInfoPopup. The constructor sets up the window and the
 * image options. initView finds the views and sizes the panel, and initData wires the handlers to
 * the buttons that initView found. showHead starts loading the image and displays the popup
 * straight away. Sure and cancel notify the listener if it is set, while a tap elsewhere on the
 * content view only dismisses.
 */
package com.game.hl.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.game.hl.R;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.BasePopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class FinishPayPopup extends BasePopupWindow {
	
	/**
	 * Package-private so the handlers can read it. While it is null, the buttons only dismiss the
	 * popup.
	 */
	BuyInfoListener listener;
	/**
	 * Used in initView to convert dp sizes to pixels.
	 */
	private Context context3;
	
	private ImageView headImage;
	private Button sureButton;
	private Button cancelButton;
	private LinearLayout layout;
	
	private DisplayImageOptions imageOptions;
	
	public FinishPayPopup(Context context, View v) {
		context3 = context;
		initPopup(context, v, R.layout.layout_finish_pay, CommonUtils.getScreenWidth(context), CommonUtils.getScreenHeight(context), 7);
		
		// Same settings as ChatLookPopup: a placeholder for an empty URL, corners rounded with a
		// 200 pixel radius, disk caching only, RGB_565 bitmaps and power-of-two downsampling.
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.talk_pic_user).displayer(new RoundedBitmapDisplayer(200)).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
		
		setAnimationStyle(R.style.popupWinodw_dialog);
	}

	@Override
	protected final void initView(){
		headImage = (ImageView) getContentView().findViewById(R.id.finish_pay_head);
		getContentView().findViewById(R.id.finish_pay_title);
		getContentView().findViewById(R.id.finish_pay_content);
		
		sureButton = (Button) getContentView().findViewById(R.id.finish_pay_sure);
		cancelButton = (Button) getContentView().findViewById(R.id.finish_pay_cancel);
		
	    layout = (LinearLayout)getContentView().findViewById(R.id.finish_pay_layout);
	    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();
	    // Fixes the panel at 300 by 320 dp inside the full-screen window, 40 dp taller than
	    // BuyInfoPopup's panel. The cast needs a RelativeLayout parent.
	    params.width = CommonUtils.dpToPxRounded(context3, 300);
	    params.height = CommonUtils.dpToPxRounded(context3,  320);
	    layout.setLayoutParams(params);
	}
	
	@Override
	protected final void initData(){
		super.setCustomDismissListener(new FinishPayDismissListener());
		
		getContentView().setOnClickListener(new FinishPayCloseClick(this));
		sureButton.setOnClickListener(new FinishPaySureClick(this));
        cancelButton.setOnClickListener(new FinishPayCancelClick(this));
	}
	
	public void setListener(BuyInfoListener listener){
		this.listener = listener;		
	}
	
	/**
	 * The loader fetches the image asynchronously, so the popup can appear with the placeholder
	 * before the picture arrives.
	 */
	public void showHead(String imageUrl){
		ImageLoader.getInstance()
				.displayImage(imageUrl, headImage, imageOptions);
		super.display();
	}

	
}
