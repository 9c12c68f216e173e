/*
 * Closes the sex filter panel without changing the filter, clearing isMatching so the toggle's
 * next tap opens it again.
 */
package com.game.hl.activity;

import android.view.View;

final class QuickChatHideListener implements View.OnClickListener {
	private QuickChatActivity activity;

	QuickChatHideListener(QuickChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.screenSexLayout.setVisibility(View.GONE);
		activity.isMatching = false;
	}
	
	

}
