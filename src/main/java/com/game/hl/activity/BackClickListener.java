/*
 * Click listener that closes AuthentActivity by calling finish, whatever view it is attached to.
 */
package com.game.hl.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private AuthentActivity activity;

	BackClickListener(AuthentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
