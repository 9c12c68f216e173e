package com.game.hl.utils;

import android.content.Context;

/**
 * Shows a short toast on the thread that runs it (the UI thread).
 */
final class ToastRunnable implements Runnable {
	private Context context;
	private String text;

	ToastRunnable(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public final void run() {
		CommonUtils.showToast(context, text);
	}
}
