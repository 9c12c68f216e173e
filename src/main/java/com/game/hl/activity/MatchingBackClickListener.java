/*
 * Click handler that only finishes MatchingActivity, closing the matching screen without any other
 * cleanup of its own.
 */
package com.game.hl.activity;

import android.view.View;

final class MatchingBackClickListener implements android.view.View.OnClickListener {
	private MatchingActivity activity;

	MatchingBackClickListener(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
