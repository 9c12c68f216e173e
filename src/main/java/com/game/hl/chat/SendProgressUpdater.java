/*
 * On each tick, shows the message's send progress as a percentage beside a spinner. On success it
 * hides both and cancels the timer. On failure it hides them, shows the failure icon, shows an
 * error toast and cancels the timer.
 */
package com.game.hl.chat;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.game.hl.R;

final class SendProgressUpdater implements Runnable {
	private SendProgressTask task;
	
	SendProgressUpdater(SendProgressTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.holder.progressBar.setVisibility(View.VISIBLE);
		task.holder.statusText.setVisibility(View.VISIBLE);
		// For example, a progress of 45 shows "45%".
		task.holder.statusText.setText(task.message.progress + "%");
		if (task.message.status == EMMessage.Status.SUCCESS) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.statusText.setVisibility(View.GONE);
			task.timer.cancel();
		} else if (task.message.status == EMMessage.Status.FAIL) {
			task.holder.progressBar.setVisibility(View.GONE);
			task.holder.statusText.setVisibility(View.GONE);
			task.holder.failIcon.setVisibility(View.VISIBLE);
			// A duration of 0 is Toast.LENGTH_SHORT; the message joins two string resources.
			Toast.makeText(task.owner.activity,
					task.owner.activity.getString(R.string.send_fail) + task.owner.activity.getString(R.string.connect_failuer_toast), 0)
					.show();
			task.timer.cancel();
		}
	}
}
