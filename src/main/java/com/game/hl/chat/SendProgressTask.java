/*
 * Timer task for an outgoing message. Each run posts a SendProgressUpdater to the owner activity's
 * UI thread, because views may only be changed there. The updater stops the shared timer once the
 * send settles.
 */
package com.game.hl.chat;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

final class SendProgressTask extends TimerTask {
	final MessageAdapter owner;
	final MessageViewHolder holder;
	final EMMessage message;
	final Timer timer;
	
	SendProgressTask(MessageAdapter messageAdapter, MessageViewHolder holder, EMMessage message, Timer timer) {
		super();
		this.owner = messageAdapter;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	@Override
	public final void run() {
		owner.activity.runOnUiThread(new SendProgressUpdater(this));
	}
}
