/*
 * Mirrors the page load progress of BaseWebActivity's WebView in a progress bar.
 */
package com.game.hl.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class WebChromeListener extends WebChromeClient {
	private BaseWebActivity activity;
	private ProgressBar progressBar;

	WebChromeListener(BaseWebActivity activity, ProgressBar progressBar) {
		this.activity = activity;
		this.progressBar = progressBar;
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// At 100 the bar hides and the HUD is dismissed, which happens once because the bar is
		// then gone. Below 100 the bar is shown and updated.
		if (newProgress == 100 && progressBar.getVisibility() == View.VISIBLE) {
			progressBar.setVisibility(View.GONE);
			activity.dissmisProgressHUD();
		} else if (newProgress < 100) {
			if (progressBar.getVisibility() != View.VISIBLE)
				progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(newProgress);
		}
	}
}
