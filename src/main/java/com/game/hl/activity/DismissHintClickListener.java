/*
 * Click handler that hides the given RelativeLayout and sets the boolean preference
 * "get_day_reward_need_show" to false through PrefUtils.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.game.hl.utils.PrefUtils;

final class DismissHintClickListener implements android.view.View.OnClickListener {
	private RelativeLayout layout;

	DismissHintClickListener(RelativeLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		layout.setVisibility(View.GONE);
		PrefUtils.setBoolean("get_day_reward_need_show", false);
	}
}
