/*
 * After a successful send, hides the progress bar and status text for image messages only, then
 * refreshes the list for every type so the rows are redrawn.
 */
package com.game.hl.chat;

import android.view.View;

import com.easemob.chat.EMMessage.Type;

final class SendSuccessRunnable implements Runnable {
	
	private MessageProgressCallback callback=null;
	
	SendSuccessRunnable(MessageProgressCallback sendCallback){
		this.callback = sendCallback;
	}

	public final void run() {
		if (callback.message.getType() == Type.IMAGE) {
			callback.holder.progressBar.setVisibility(View.GONE);
			callback.holder.statusText.setVisibility(View.GONE);
		}
		callback.adapter.notifyDataSetChanged();
	}
}
