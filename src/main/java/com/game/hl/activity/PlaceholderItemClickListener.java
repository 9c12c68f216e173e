/*
 * Item click listener that accepts list row clicks and takes no action on any of them.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.AdapterView;

final class PlaceholderItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long l) {
		// NOOP
	}
}
