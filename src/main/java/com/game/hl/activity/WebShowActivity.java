/*
 * Shows a web page from the url intent extra in a WebView with zoom, JavaScript and a wide
 * viewport enabled. A progress bar is driven by WebChromeListener. The title comes from the title
 * extra, or a fixed default when that extra is missing, and with no url nothing is loaded. WebView
 * key events go to WebKeyListener and downloads go to WebDownloadListener.
 */
package com.game.hl.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.hl.R;

/**
 * 展示web页面
 *
 */
public class WebShowActivity extends BaseWebActivity {
    private Button backBtn;
    private TextView titleView;
    WebView webView;

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before super.onCreate, so the base class onCreate runs with the
        // layout already set.
        setContentView(R.layout.activity_web_detail);
        super.onCreate(savedInstanceState);
        View rootView = findViewById(R.id.weblayout);
        ProgressBar progBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // A maximum of 100 matches the 0 to 100 progress range that a WebChromeClient reports.
        progBar.setMax(100);
        WebView wv = (WebView) rootView.findViewById(R.id.webView);
        wv.canGoBack();
        WebSettings ws = wv.getSettings();
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setJavaScriptEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        // The progress HUD is shown before loading, even when no url is given.
        showProgressHUD("");
        wv.setWebViewClient(new WebClient());

        wv.setDownloadListener(new WebDownloadListener(this));
        setProgressBarIndeterminateVisibility(true);
        wv.setWebChromeClient(new WebChromeListener(this, progBar));
        wv.setOnKeyListener(new WebKeyListener(wv));
        webView = wv;
        titleView = (TextView) findViewById(R.id.title_name);
        backBtn = (Button) findViewById(R.id.back_btn);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");

        if (url != null && title == null) {
            webView.loadUrl(url);
            titleView.setText("活动展示");
        } else if (url != null && title != null) {
            webView.loadUrl(url);
            titleView.setText(title);
        } else {
            titleView.setText("活动展示");
        }
        backBtn.setOnClickListener(new WebBackClickListener(this));

    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the base class onDestroy runs.
        webView.destroy();
        super.onDestroy();
    }
}
