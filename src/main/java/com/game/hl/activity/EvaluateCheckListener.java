package com.game.hl.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * The check box of one impression in edit mode: its state is kept and the selection count
 * follows (ServantEvaluateActivity.onItemChecked / onItemUnchecked).
 */
final class EvaluateCheckListener implements View.OnClickListener {
	private EvaluateAdapter adapter;
	private int position;

	EvaluateCheckListener(EvaluateAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		boolean checked = ((CheckBox) v).isChecked();
		adapter.checkedStates.set(position, checked);
		if (checked) {
			adapter.activity.onItemChecked();
		} else {
			adapter.activity.onItemUnchecked();
		}
	}
}
