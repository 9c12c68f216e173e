package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.TipDialog;

/**
 * The splash screen's network notice ("try again later"): closing it leaves the app.
 */
final class NetworkErrorDialogListener implements View.OnClickListener {
	private SplashActivity activity;
	private TipDialog dialog;

	NetworkErrorDialogListener(SplashActivity activity, TipDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
