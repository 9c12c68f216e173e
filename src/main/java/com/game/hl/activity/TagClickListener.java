/*
 * Enforces a limit of three checked tags, using the activity's recordSeconds as the count.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

final class TagClickListener implements View.OnClickListener {
	private TagAdapter adapter;
	private int position;

	TagClickListener(TagAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		CheckBox cb = (CheckBox) v;

		// The CheckBox has already toggled, so isChecked is the new state. At a count of 3 a new
		// check is undone with a toast, so a fourth tap leaves the count at 3.
		if (adapter.activity.recordSeconds >= 3){
			if(cb.isChecked()){
				cb.setChecked(false);
				Toast.makeText(adapter.activity, "标签数量最多三种", Toast.LENGTH_SHORT).show();
			}else
				adapter.activity.recordSeconds = adapter.activity.recordSeconds - 1;
		}else{
			if(cb.isChecked()){
				adapter.activity.recordSeconds = adapter.activity.recordSeconds + 1;
			}else
				adapter.activity.recordSeconds = adapter.activity.recordSeconds - 1;
		}
		adapter.activity.tagSelections.set(position, cb.isChecked());
	}
}
