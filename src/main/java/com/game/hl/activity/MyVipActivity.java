/*
 * Hosts a server HTML5 page in a WebView and exposes this activity to the page's script under the
 * name "wst". onCreate reads the user id, wealth and member state, loads the page, and passes
 * those three values to the page's javacalljswithargs function. The page can ask for the values
 * again through startFunction, navigate through reLoad, start a purchase through startPayFunction,
 * and set the back-key flag through giveSixFlag. The back key steps back in page history, closes
 * the activity, or asks the page to confirm closing, depending on that flag.
 */
package com.game.hl.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ApplyCostResp;
import com.game.hl.entity.reponseBean.Good;
import com.game.hl.entity.requestBean.ApplyCostReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;
import com.orm.query.Select;

import java.io.File;

public class MyVipActivity extends BaseActivity
{
	/**
	 * Request code checked in onActivityResult; results that arrive with any other code are
	 * ignored.
	 */
	private static final int FILECHOOSER_RESULTCODE = 1;

	private WebView webview;

	/**
	 * onActivityResult returns early while this is null, and sets it back to null after one
	 * delivery so the same callback is never answered twice.
	 */
	private ValueCallback<Uri> mUploadMessage;

	/**
	 * "0" lets the back key close the activity. Any other value the page sets makes the next back
	 * press call the page's closeConfirm instead, and the flag then goes back to "0".
	 */
	private String flag = "0";

	/**
	 * These values are joined into the script call without quotes, so the page gets them as script
	 * literals: uid "123", wealth "50" and state "1" become javacalljswithargs(123,50,1).
	 */
	public String uid, wealth, member_state;

	public void aabb(File value)
	{
		Log.i("sfdsdzd", " cishu== " + value);
	}

	@JavascriptInterface
	public void giveSixFlag(String sixFlag)
	{
		flag = sixFlag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		if (requestCode == FILECHOOSER_RESULTCODE)
		{
			if (null == mUploadMessage)
				return;
			// A cancelled or empty pick delivers null, so the page's pending chooser still gets an
			// answer.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_vip);
		MesMsgManager.getInstance().setContext(this);

		webview = (WebView) findViewById(R.id.my_vip_webview);

		WebSettings webSettings = webview.getSettings();
		webSettings.setAllowFileAccess(true);
		// Script must be on for both the "wst" bridge and the javascript: URLs below to run.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);

		String toLoadPAth = com.game.hl.AppConstants.serverBase() + "/upload/html5/html/index.html";
		SystemConfigManager.getInstance();

		uid = PrefUtils.getString("user_id");
		wealth = MesUser.getInstance().getWealth();
		member_state = MesUser.getInstance().getMember_state();
		webview.loadUrl(toLoadPAth);

		// 页面脚本通过 "wst" 调用本页面的方法
		webview.addJavascriptInterface(this, "wst");
		// startFunction sends this same call again whenever the page asks for it.
		webview.loadUrl("javascript:javacalljswithargs(" + uid + "," + wealth + "," + member_state + ")");

		webview.setWebChromeClient(new DefaultWebChromeClient());

		((Button) findViewById(R.id.back_btn)).setOnClickListener(new ClearWebCacheClickListener(this));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Removes the WebView database files when the activity ends; the closing branch of
		// onKeyDown also deletes them before finish.
		deleteDatabase("webview.db");
		deleteDatabase("webviewCache.db");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (webview.canGoBack())
			{
				webview.goBack();
			} else if (flag.equals("0"))
			{
				deleteDatabase("webview.db");
				deleteDatabase("webviewCache.db");
				finish();
			} else
			{
				// 由页面弹出关闭确认
				webview.loadUrl("javascript:closeConfirm()");
				// Reset, so the next back press with no history closes the activity unless the
				// page sets the flag again.
				flag = "0";
			}
		} else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	// The page calls the script methods on the script bridge's thread; the WebView is used on the
	// UI thread.
	private void loadOnUiThread(final String url)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				webview.loadUrl(url);
			}
		});
	}

	@JavascriptInterface
	public void reLoad(String url)
	{
		SystemConfigManager.getInstance();
		// url is relative to the html folder; for example, "pay.html" loads serverBase() +
		// "/upload/html5/html/pay.html".
		loadOnUiThread(com.game.hl.AppConstants.serverBase() + "/upload/html5/html/" + url);
	}

	public void startApplyCost(String fileName, File fileUrl)
	{
		showProgressHUD("");

		MesDataManager.getInstance().requestData(this, new ApplyCostReq(fileName, fileUrl), ApplyCostResp.class, new ApplyResultListener(this));

	}

	@JavascriptInterface
	public void startFunction()
	{
		// Null or empty member state becomes "0", so the script call never has an empty argument
		// slot.
		if (member_state == null || member_state.equals(""))
		{
			member_state = "0";
		}
		loadOnUiThread("javascript:javacalljswithargs(" + uid + "," + wealth + "," + member_state + ")");
	}

	@JavascriptInterface
	public void startPayFunction(String goodsID)
	{

		// Looks up the locally stored Good by gid only to log its name; an id with no row logs the
		// raw id instead.
		Good itemBean = new Select().from(Good.class).where("gid = ?", goodsID).executeSingle();

		if (itemBean != null)
		{
			CommonUtils.logEvent(MyVipActivity.this, "点击活动页" + itemBean.name + "按钮");
		} else
		{
			CommonUtils.logEvent(MyVipActivity.this, "点击活动页" + goodsID + "按钮");
		}

		// Bridge methods do not run on the UI thread, so the wallet step is posted to it.
		runOnUiThread(new StartWalletRecordRunnable(this, goodsID));
	}

}
