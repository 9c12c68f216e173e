/*
 * Item click listener for gift user records whose handler ignores every click.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.AdapterView;

final class RecordGiftUserItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long l) {
		// NOOP
	}
}
