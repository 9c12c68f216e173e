/*
 * Runs on the UI thread on each timer tick and shows the resend state: a spinner while pending, no
 * spinner on success, and the failure icon on failure.
 */
package com.game.hl.chat;

import android.view.View;

import com.easemob.chat.EMMessage;

final class ResendStatusUpdater implements Runnable {
	private ResendProgressTask task;

	ResendStatusUpdater(ResendProgressTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// The pending state is the default; the branches below override it and cancel the timer,
		// which stops further ticks.
		task.holder.progressBar.setVisibility(View.VISIBLE);
		task.holder.failIcon.setVisibility(View.GONE);
		if (task.message.status == EMMessage.Status.SUCCESS) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.failIcon.setVisibility(View.GONE);
			task.timer.cancel();
		} else if (task.message.status == EMMessage.Status.FAIL) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.failIcon.setVisibility(View.VISIBLE);
            task.timer.cancel();
		}
	}
}
