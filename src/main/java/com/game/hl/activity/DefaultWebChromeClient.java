/*
 * An empty WebChromeClient subclass that keeps all of the platform class's default behaviour.
 */
package com.game.hl.activity;

import android.webkit.WebChromeClient;

final class DefaultWebChromeClient extends WebChromeClient {
}
