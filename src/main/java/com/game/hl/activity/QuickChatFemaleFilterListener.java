/*
 * Picks the female filter: it relabels the button, drops its drawables, sets findSex to "2" and
 * hides the sex panel, clearing isMatching to match the hidden state.
 */
package com.game.hl.activity;

import android.view.View;

final class QuickChatFemaleFilterListener implements View.OnClickListener {
    private QuickChatActivity activity;

	QuickChatFemaleFilterListener(QuickChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.screeningText.setText("筛选(女)");
        activity.screeningText.setCompoundDrawables(null, null, null, null);
        activity.findSex = "2";
        activity.screenSexLayout.setVisibility(View.GONE);
        activity.isMatching = false;
	}
	

}
