/*
 * Keeps every navigated link inside the same WebView by loading it there and returning true.
 */
package com.game.hl.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlLoadWebViewClient extends WebViewClient {
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        webView.loadUrl(url);
        return true;
    }
}
