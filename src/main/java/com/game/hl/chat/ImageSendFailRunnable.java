/*
 * After a failed image send, replaces the row's progress display with the fail icon and shows a
 * short toast that joins the send-failure and connection-failure strings.
 */
package com.game.hl.chat;

import android.view.View;
import android.widget.Toast;

import com.game.hl.R;

final class ImageSendFailRunnable implements Runnable {
	private ImageSendCallback callback=null;
	
	ImageSendFailRunnable(ImageSendCallback sendCallback){
		this.callback = sendCallback;
	}

	public final void run() {
		callback.holder.progressBar.setVisibility(View.GONE);
		callback.holder.statusText.setVisibility(View.GONE);
		callback.holder.failIcon.setVisibility(View.VISIBLE);
		// A duration of 0 is Toast.LENGTH_SHORT.
		Toast.makeText(callback.adapter.activity, callback.adapter.activity.getString(R.string.send_fail) + callback.adapter.activity.getString(R.string.connect_failuer_toast), 0).show();
	}
}
