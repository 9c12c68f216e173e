/*
 * Picks the male filter: it relabels the button, removes its drawables, sets findSex to "1" and
 * hides the sex panel with isMatching cleared.
 */
package com.game.hl.activity;

import android.view.View;

final class QuickChatMaleFilterListener implements View.OnClickListener {
	private QuickChatActivity activity;

	QuickChatMaleFilterListener(QuickChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.screeningText.setText("筛选(男)");
        activity.screeningText.setCompoundDrawables(null, null, null, null);
        activity.findSex = "1";
        activity.screenSexLayout.setVisibility(View.GONE);
        activity.isMatching = false;
	}

}
