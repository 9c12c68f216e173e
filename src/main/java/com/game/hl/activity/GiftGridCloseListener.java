/*
 * Click listener that closes the gift grid by finishing the activity it was given.
 */
package com.game.hl.activity;

import android.view.View;

final class GiftGridCloseListener implements View.OnClickListener {
	private GiftGridActivity activity;
	
	GiftGridCloseListener(GiftGridActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
