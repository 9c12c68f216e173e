/*
 * Click handler that closes RecordGiftUserActivity by finishing it whenever the view it is set on
 * is clicked.
 */
package com.game.hl.activity;

import android.view.View;

final class RecordGiftUserBackListener implements View.OnClickListener {

	private RecordGiftUserActivity activity;
	
	RecordGiftUserBackListener(RecordGiftUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
