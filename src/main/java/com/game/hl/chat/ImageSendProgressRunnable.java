/*
 * Writes an image upload's progress into the row's status text on the UI thread; for example, 42
 * becomes "42%".
 */
package com.game.hl.chat;

final class ImageSendProgressRunnable implements Runnable {
	private int progress=0;
	private ImageSendCallback callback=null;
	
	ImageSendProgressRunnable(ImageSendCallback sendCallback, int progress){
		this.callback = sendCallback;
		this.progress = progress;
		
	}

	public final void run() {
		callback.holder.statusText.setText(progress + "%");
	}
}
