/*
 * Reports the end of a message send back to the adapter. Success and error both call
 * updateSendedView with the message and its row holder, so the row is redrawn either way, while
 * progress reports are ignored.
 */
package com.game.hl.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

final class MessageSendCallback implements EMCallBack {
	private MessageAdapter owner;
	private EMMessage message;
	private MessageViewHolder holder;
	
	MessageSendCallback(MessageAdapter messageAdapter, EMMessage message, MessageViewHolder holder) {
		owner = messageAdapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public final void onError(int i, String s) {
		owner.updateSendedView(message, holder);
	}

	@Override
	public final void onProgress(int i, String s) {
	}

	@Override
	public final void onSuccess() {
		owner.updateSendedView(message, holder);
	}
}
