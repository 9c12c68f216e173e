/*
 * Keeps every link inside the same WebView by loading it there and returning true.
 */
package com.game.hl.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebClient extends WebViewClient {

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		view.loadUrl(url);
		return true;
	}
}
