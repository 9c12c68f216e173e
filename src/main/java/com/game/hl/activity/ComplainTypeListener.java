package com.game.hl.activity;

import android.widget.RadioGroup;

/**
 * Keeps the complaint type chosen on the complaint screen.
 */
final class ComplainTypeListener implements RadioGroup.OnCheckedChangeListener {
	private ComplainActivity activity;

	ComplainTypeListener(ComplainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.complainType = ComplainActivity.typeOf(checkedId);
	}
}
