/*
 * Maps the back key to WebView history.
 */
package com.game.hl.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class WebKeyListener implements View.OnKeyListener {
	private WebView webView;

	WebKeyListener(WebView webView) {
		this.webView = webView;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only a key-down with history is consumed; otherwise returning false lets the default
			// back handling run.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return false;
	}
	
}
