/*
 * Click handler that closes RecordGiftServantActivity by finishing it whenever the view it is set
 * on is clicked.
 */
package com.game.hl.activity;

import android.view.View;

final class RecordGiftServantBackListener implements View.OnClickListener {

	private RecordGiftServantActivity activity;
	
	RecordGiftServantBackListener(RecordGiftServantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
