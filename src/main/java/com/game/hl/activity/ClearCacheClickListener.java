package com.game.hl.activity;

import android.view.View;

/**
 * Back on the activity-rules page: the web view's databases are deleted and the page closes (as
 * the back key does).
 */
final class ClearCacheClickListener implements View.OnClickListener {
	private ActiveRuleClickListener parent;

	ClearCacheClickListener(ActiveRuleClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		parent.activity.deleteDatabase("webview.db");
		parent.activity.deleteDatabase("webviewCache.db");
		parent.activity.finish();
	}
}
