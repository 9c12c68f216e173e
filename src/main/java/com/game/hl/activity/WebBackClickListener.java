/*
 * Back button of the web screen: it steps back through the WebView's history first and closes
 * WebShowActivity only when there is no earlier page.
 */
package com.game.hl.activity;

import android.view.View;

final class WebBackClickListener implements View.OnClickListener {

    private WebShowActivity activity;

    WebBackClickListener(WebShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }

}
