/*
 * Loads each clicked link in the same web view; returning true keeps the system from handling it.
 */
package com.game.hl.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UserAgreementWebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
