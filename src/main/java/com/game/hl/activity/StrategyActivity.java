/*
 * Opens a WebView on the guide address for the current UI role. The servant UI ("2") uses
 * hlgl_servant and any other role uses hlgl_user; each is read from SystemConfigManager and
 * refilled from preferences when null or empty. JavaScript is enabled, UrlLoadWebViewClient
 * becomes the page client, and the back button's clicks go to StrategyCloseClickListener.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.PrefUtils;

public class StrategyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_strategy);
		
		WebView webview = (WebView) findViewById(R.id.webview);
		MesMsgManager.getInstance().setContext(StrategyActivity.this);
		webview.getSettings().setJavaScriptEnabled(true);
		String url = "";
		if(MesUser.getInstance().getIsUserUi().equals("2")){
			if(SystemConfigManager.getInstance().hlgl_servant == null
					||SystemConfigManager.getInstance().hlgl_servant.equals("")){
				// The preference value is written back into the singleton, so later readers find
				// it without going to preferences.
				SystemConfigManager.getInstance().hlgl_servant = PrefUtils.getString("hlgl_servant");
			}
			url = SystemConfigManager.getInstance().hlgl_servant;
		}else{
			if(SystemConfigManager.getInstance().hlgl_user == null
					||SystemConfigManager.getInstance().hlgl_user.equals("")){
				SystemConfigManager.getInstance().hlgl_user = PrefUtils.getString("hlgl_user");
			}
			url = SystemConfigManager.getInstance().hlgl_user;
		}
        // 这个属性打开 JavaScript 支持，必须设置, 否则js代码没法使用
		webview.getSettings().setJavaScriptEnabled(true);
		// A URL that is still empty after the preference fallback is passed to the WebView as is.
		webview.loadUrl(url);
		webview.setWebViewClient(new UrlLoadWebViewClient());
		Button mButton = (Button) findViewById(R.id.back_btn);	
		mButton.setOnClickListener(new StrategyCloseClickListener(this));
	}

}
