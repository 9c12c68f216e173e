/*
 * Refreshes a chat row after a send finishes: it hides the status text for video messages, shows a
 * short toast on failure, and always calls notifyDataSetChanged so the list redraws.
 */
package com.game.hl.chat;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.game.hl.R;

/**
 * Runnable one: that show message/send failure
 * 
 */
final class UpdateMessageRunnable implements Runnable {
	private MessageAdapter adapter;
	private EMMessage message;
	private MessageViewHolder holder;

	UpdateMessageRunnable(MessageAdapter ada, EMMessage emmessage, MessageViewHolder viewholder) {
		adapter = ada;
		message = emmessage;
		holder = viewholder;
	}

	public final void run() {
		if (message.getType() == Type.VIDEO) {
			
			holder.statusText.setVisibility(View.GONE);
			
		}
		
		// SUCCESS needs no extra step. Only FAIL raises the toast, and INPROGRESS or any other
		// status goes straight to the refresh.
		if (message.status == Status.SUCCESS) {
		}else if (message.status == Status.FAIL) {
			// A duration of 0 is Toast.LENGTH_SHORT; the text joins the send-failure and
			// connection-failure strings.
			Toast.makeText(
					adapter.activity,
					adapter.activity.getString(R.string.send_fail)
							+ adapter.activity.getString(R.string.connect_failuer_toast), 0).show();
		}
		
		adapter.notifyDataSetChanged();
	}
}
