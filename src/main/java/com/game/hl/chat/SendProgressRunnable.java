/*
 * Shows a message send's percentage in the row's status text for MessageProgressCallback; for
 * example, 7 becomes "7%".
 */
package com.game.hl.chat;

final class SendProgressRunnable implements Runnable {
	private int progress=0;
	private MessageProgressCallback callback=null;
	
	SendProgressRunnable(MessageProgressCallback sendCallback, int progress){
		this.callback = sendCallback;
		this.progress = progress;
		
	}

	public final void run() {
		callback.holder.statusText.setText(progress + "%");
	}
}
