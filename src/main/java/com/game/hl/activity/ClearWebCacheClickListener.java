/*
 * Click handler that deletes the app databases named webview.db and webviewCache.db through the
 * activity's Context, then finishes MyVipActivity.
 */
package com.game.hl.activity;

import android.view.View;

final class ClearWebCacheClickListener implements android.view.View.OnClickListener {
	private MyVipActivity activity;
	
	ClearWebCacheClickListener(MyVipActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.deleteDatabase("webview.db");
		activity.deleteDatabase("webviewCache.db");
		activity.finish();
	}
}
