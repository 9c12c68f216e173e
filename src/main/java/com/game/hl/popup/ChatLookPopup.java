/*
 * A full-screen dialog that shows a contact's rounded avatar with a sure button and an awhile
 * button. showHead looks up the contact by uid through MesMsgManager, passes the header URL to
 * Universal Image Loader and then displays the popup. The three click handlers share the
 * package-private listener field. The sure button reports onSure, while both the awhile button and
 * any tap on the background report onAwhile. Every path dismisses the popup.
 */
package com.game.hl.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.game.hl.R;
import com.game.hl.data.MesContacts;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.BasePopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class ChatLookPopup extends BasePopupWindow {

	/**
	 * May be null; each handler checks before calling it.
	 */
	ChatLookListener listener;

	private ImageView headImage;
	private Button sureButton;
	private Button awhileButton;
	private DisplayImageOptions imageOptions;

	public ChatLookPopup(Context context, View v) {
		initPopup(context, v, R.layout.layout_chat_look_info,
				CommonUtils.getScreenWidth(context),
				CommonUtils.getScreenHeight(context),
				7);

		// Loader settings: a placeholder drawable for an empty URL, corners rounded with a radius
		// of 200 pixels, disk caching only, RGB_565 bitmaps and power-of-two downsampling.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.talk_pic_user).displayer(new RoundedBitmapDisplayer(200))
				.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

		setAnimationStyle(R.style.popupWinodw_dialog);
	}

	@Override
	protected final void initView() {
		headImage = (ImageView) getContentView().findViewById(
				R.id.popup_look_head);
		getContentView().findViewById(R.id.popup_look_content);
		sureButton = (Button) getContentView().findViewById(
				R.id.popup_look_sure);
		awhileButton = (Button) getContentView().findViewById(
				R.id.popup_look_awhile);
		
	    getContentView().findViewById(R.id.popup_look_layout);
	}

	@Override
	protected final void initData() {
		super.setCustomDismissListener(new ChatLookDismissListener());

		// Background taps go through ChatLookHeadClick and call onAwhile, so closing by tapping
		// outside the buttons counts as the awhile choice.
		getContentView().setOnClickListener(new ChatLookHeadClick(this));
		sureButton.setOnClickListener(new ChatLookSureClick(this));
		awhileButton.setOnClickListener(new ChatLookAwhileClick(this));
	}

	public void setListener(ChatLookListener listener) {
		this.listener = listener;
	}

	/**
	 * The uid must match a known contact, because the lookup result is dereferenced without a
	 * check. The image loads asynchronously while display runs at once, so the placeholder can
	 * show first.
	 */
	public void showHead(String targetUid) {
		MesContacts contants = MesMsgManager.getInstance().getContactByUid(
				targetUid);
		ImageLoader.getInstance().displayImage(contants.header, headImage,
				imageOptions);

		super.display();
	}

}
