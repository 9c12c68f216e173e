/*
 * Reports an image message's send outcome to its chat row. Error, progress and success each hand a
 * Runnable to the adapter activity's UI thread, which updates the holder's progress bar, status
 * text and fail icon.
 */
package com.game.hl.chat;

import android.util.Log;

import com.easemob.EMCallBack;

/**
 * callback for sending image message
 * 
 */
final class ImageSendCallback implements EMCallBack {
	final MessageAdapter adapter;
	final MessageViewHolder holder;


	ImageSendCallback(MessageAdapter messageAdapter, MessageViewHolder mholder){
		this.adapter = messageAdapter;
		this.holder = mholder;
	}
	
	/**
	 * The error code and message are not shown; the failure runnable uses fixed strings.
	 */
	public final void onError(int error, String msg) {
		adapter.activity.runOnUiThread(new ImageSendFailRunnable(this));
	}

	public final void onProgress(final int progress, String status) {
		// update UI progress
		adapter.activity.runOnUiThread(new ImageSendProgressRunnable(this, progress));
	}

	public final void onSuccess() {
		Log.d("msg", "send image message successfully");
		adapter.activity.runOnUiThread(new ImageSendDoneRunnable(this));
		
	}
}
