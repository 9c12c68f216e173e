/*
 * Shows the user agreement and privacy policy page: onCreate sets the title, enables JavaScript,
 * loads the agreement HTML from the server and attaches the back button listener.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.manager.MesMsgManager;

public class UserAgreementActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_strategy);
		MesMsgManager.getInstance().setContext(this);
		WebView webView = (WebView) findViewById(R.id.webview);
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("用户协议与隐私政策");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// The page path is appended to AppConstants.serverBase(), so it follows whichever server
		// that returns.
		webView.loadUrl(com.game.hl.AppConstants.serverBase() + "/upload/sys/yhxz.html");
		webView.setWebViewClient(new UserAgreementWebViewClient());
		Button backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new UserAgreementBackClickListener(this));
	}
}
