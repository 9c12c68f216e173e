package com.game.hl.utils;

import android.content.Context;

import com.game.hl.view.normal.PromptDialog;

/**
 * Tells that the action needs a logged-in account; the button only closes the prompt.
 */
final class LoginRequiredRunnable implements Runnable {
	private Context context;

	LoginRequiredRunnable(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		PromptDialog dialog = new PromptDialog(context, "\u63D0\u793A", "\u8BF7\u5148\u767B\u5F55");
		dialog.setSureText("\u786E\u5B9A");
		dialog.setSureListener(new DismissClickListener(dialog));
		dialog.show();
	}
}
