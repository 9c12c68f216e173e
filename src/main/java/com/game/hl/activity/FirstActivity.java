/*
 * Entry screen that shows one of two layouts. When a token exists and MesUser reports login-needed
 * as "1", the start layout appears, where a nickname is entered before chat starts. Otherwise the
 * login and register layout appears. Starting chat checks the name, calls
 * LruFileCache.sendCustomerService, and either sends a nickname update to UpdateUserInfoListener
 * or logs into chat with FirstLoginCallback. The login and register paths set the "first"
 * preference to true. Pressing back twice within the interval exits the app.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.AppConstants;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.entity.requestBean.UpdateUserInfoReq;
import com.game.hl.manager.ActivityStackManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;
import com.game.hl.utils.PrefUtils;

public class FirstActivity extends BaseActivity implements View.OnClickListener {

	// Runs the UI task only while the activity is not finishing
	static void runLoginUiTask(FirstActivity activity) {
		// Posts the failure dialog only if the activity is not already finishing. handleLoginError
		// below posts it without this check.
		if (!activity.isFinishing()) {
			activity.runOnUiThread(new LoginFailedDialogRunnable(activity));
		}
	}

	/** The chat login failed: the loading dialog closes and the "log in again" notice shows. */
	final void handleLoginError() {
		dissmisProgressHUD();
		runOnUiThread(new LoginFailedDialogRunnable(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.first_startchat_btn:			
			// Only an exactly empty name is rejected here; a name of spaces passes.
			if ("".equals(usernameEdit.getText().toString())){
				CommonUtils.showToastRes(this, R.string.null_username);
				break;
			}
			LruFileCache.sendCustomerService();
			// Chat login starts in this method only when the name is unchanged. A changed name
			// sends the update, passes the new name to UpdateUserInfoListener, and breaks before
			// logintoHuanxin.
			if (!usernameEdit.getText().toString().equals(MesUser.getInstance().getUser_nname())) {
				String s = usernameEdit.getText().toString();
				showProgressHUD("");
				UpdateUserInfoReq updateUserInfoReq = new UpdateUserInfoReq(s, null, null, null, null, null, null, null, null);							
				MesDataManager.getInstance().requestData(this, updateUserInfoReq, UpdateUserInfoResp.class, new UpdateUserInfoListener(this, s));
				break;
			}
			MesMsgManager.getInstance().logintoHuanxin(new FirstLoginCallback(this));
			break;
		case R.id.use_ligle_layout:
			Intent intent2 = new Intent();
			intent2.setClass(this, UserAgreementActivity.class);
			startActivity(intent2);
			break;
		case R.id.first_login_text:
			// The text link opens LoginActivity but keeps this screen on the stack. The login and
			// register buttons below also call finish.
			PrefUtils.putValue("first", true);
			Intent intent1 = new Intent();
			intent1.setClass(this, LoginActivity.class);
			startActivity(intent1);
			break;
		case R.id.first_login_btn:
			PrefUtils.putValue("first", true);
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.first_register_btn:
			PrefUtils.putValue("first", true);
			Intent intent3 = new Intent();
			intent3.setClass(this, RegisterActivity.class);
			startActivity(intent3);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_first);
		MesMsgManager.getInstance().setContext(this);
		loginLayout = (LinearLayout) findViewById(R.id.fisrt_login_layout);
		startLayout = (RelativeLayout) findViewById(R.id.fisrt_start_layout);
		agreementLayout = (LinearLayout) findViewById(R.id.use_ligle_layout);
		startChatButton = (Button) findViewById(R.id.first_startchat_btn);
		loginText = (TextView) findViewById(R.id.first_login_text);
		usernameEdit = (EditText) findViewById(R.id.login_username);
		loginButton = (Button) findViewById(R.id.first_login_btn);
		registerButton = (Button) findViewById(R.id.first_register_btn);
		// Runs before AppConstants.token is read just below.
		HaiLiaoApplication.syncAppState();
		// Cases: a non-empty token with login-needed "1" shows the start layout. A non-empty token
		// with any other value, an empty token or a null token shows the login layout.
		if (!"".equals(AppConstants.token) && AppConstants.token != null) {
			if (MesUser.getInstance().getIsNeedLogin().equals("1")) {
				startLayout.setVisibility(View.VISIBLE);
			} else {
				loginLayout.setVisibility(View.VISIBLE);
			}
		}else {
			loginLayout.setVisibility(View.VISIBLE);
		}
		if (MesUser.getInstance().getUser_nname() != null && !MesUser.getInstance().getUser_nname().trim().equals("")){
			usernameEdit.setText(MesUser.getInstance().getUser_nname());
		} else {
			// Math.random() is below 1, so num ranges from 0 to 99998. Example: 0.5 gives 49999.5,
			// which truncates to 49999 and is appended after the fixed prefix.
			int num = (int) (Math.random() * 99999);
			usernameEdit.setText("游客0" + num);
		}

		startChatButton.setOnClickListener(this);
		loginText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreementLayout.setOnClickListener(this);
	}

	private Button startChatButton;
	private Button registerButton;
	private LinearLayout loginLayout;
	private Button loginButton;
	private TextView loginText;
	private EditText usernameEdit;
	private RelativeLayout startLayout;
	private LinearLayout agreementLayout;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: lastBackPressTime starts at 0, so a first press at 10000 ms stores 10000
			// and shows the toast. A press at 11500 is 1500 ms later, which is not over 2000, so
			// AppExit runs. A press at 12500 instead would re-arm. Returning true consumes back in
			// both cases, so the default finish never runs.
			if ((System.currentTimeMillis() - lastBackPressTime) > BACK_PRESS_INTERNAL) {
				lastBackPressTime = System.currentTimeMillis();
				CommonUtils.showToast(getApplicationContext(), "再按一次退出程序");
			} else
				ActivityStackManager.getActivityManager().AppExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private long lastBackPressTime;
	private static final int BACK_PRESS_INTERNAL = 2000;
}
