/*
 * Checks that UrlLoadWebViewClient keeps a link inside the WebView: shouldOverrideUrlLoading
 * returns true, and the same WebView loads the URL, as Robolectric's shadow records it as the last
 * loaded URL.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class UrlLoadWebViewClientTest {
    @Test
    public void linkStaysInsideTheWebView() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        assertTrue(new UrlLoadWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1/page"));
        assertEquals("http://127.0.0.1/page", Shadows.shadowOf(webView).getLastLoadedUrl());
    }
}
