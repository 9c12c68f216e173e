/*
 * After a successful image send, hides the row's progress bar and percentage text;
 * ImageSendCallback runs it on the UI thread.
 */
package com.game.hl.chat;

import android.view.View;

final class ImageSendDoneRunnable implements Runnable {
	private ImageSendCallback callback=null;
	
	ImageSendDoneRunnable(ImageSendCallback sendCallback){
		this.callback = sendCallback;
	}

	public final void run() {
		//图片发送成功
		callback.holder.progressBar.setVisibility(View.GONE);
		callback.holder.statusText.setVisibility(View.GONE);
	}
}
