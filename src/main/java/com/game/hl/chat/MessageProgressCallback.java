/*
 * Relays send events of one message back to its chat row by posting each one to the UI thread
 * through the adapter's activity. Each runnable is built from this callback's adapter, message and
 * holder.
 */
package com.game.hl.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

/**
 * set callback for sending message
 * 
 */
final class MessageProgressCallback implements EMCallBack {
	final MessageAdapter adapter;
	final EMMessage message;
	final MessageViewHolder holder;
	
	MessageProgressCallback(MessageAdapter messageAdapter, EMMessage emmessage, MessageViewHolder view){
		this.adapter = messageAdapter;
		this.message = emmessage;
		this.holder = view;
	}
	
	public final void onError(int code, String error) {
	}

	/**
	 * Only image messages report progress, and other types ignore it.
	 */
	public final void onProgress(int progress, String status) {
		if (message.getType() == Type.IMAGE) {
			 this.adapter.activity.runOnUiThread(new SendProgressRunnable(this, progress));
		}

	}

	public final void onSuccess() {
		adapter.activity.runOnUiThread(new SendSuccessRunnable(this));
		
	}
}
