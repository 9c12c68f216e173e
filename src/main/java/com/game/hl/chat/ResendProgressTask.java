/*
 * Timer task for a resent message. Each run posts a ResendStatusUpdater to the owner activity's UI
 * thread, because views may only be changed there. The updater cancels the shared timer once the
 * message succeeds or fails.
 */
package com.game.hl.chat;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

final class ResendProgressTask extends TimerTask {
	private MessageAdapter owner;
	final MessageViewHolder holder;
	final EMMessage message;
	final Timer timer;
	
	ResendProgressTask(MessageAdapter messageAdapter, MessageViewHolder holder, EMMessage message, Timer timer) {
		super();
		owner = messageAdapter;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	@Override
	public final void run() {
		owner.activity.runOnUiThread(new ResendStatusUpdater(this));
	}
}
