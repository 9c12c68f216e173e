/*
 * Opens or closes the sex filter panel on each tap, using isMatching as the record of whether the
 * panel is showing; the filter and hide listeners reset it when they close the panel.
 */
package com.game.hl.activity;

import android.view.View;

final class QuickChatToggleListener implements View.OnClickListener {
	private QuickChatActivity filterView;
    
    QuickChatToggleListener(QuickChatActivity activity) {
		this.filterView = activity;
	}

    @Override
	public final void onClick(View v) {
        if (filterView.isMatching) {
        	filterView.screenSexLayout.setVisibility(View.GONE);
        	filterView.isMatching = false;
        } else {
        	filterView.screenSexLayout.setVisibility(View.VISIBLE);
        	filterView.isMatching = true;
        }
    }

}
