/*
 * Runs the phone-and-password login screen. A login click checks both fields with CommonUtils,
 * shows the progress dialog and sends a LoginReq through MesDataManager, handing the result to
 * LoginListener. The static helpers let callbacks ask for the contact list, post the failure
 * dialog or close the progress dialog on the activity. The "flag" intent extra set to "1" hides
 * the back button and turns the back key into a press-twice-to-exit; otherwise back returns to
 * FirstActivity.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.ContactListResp;
import com.game.hl.entity.reponseBean.LoginResp;
import com.game.hl.entity.requestBean.ContactListReq;
import com.game.hl.entity.requestBean.LoginReq;
import com.game.hl.manager.ActivityStackManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton, loginButton;
	private EditText phoneEdit, passwordEdit;
	private TextView forgetPasswordText;
	/**
	 * Intent extra read in onCreate; it is null when the caller sent none, and the checks treat
	 * that like any value other than "1".
	 */
	private String flag = null;
	private long lastBackPressTime;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The "denglu" preference is set right after the event is logged, so the page-entry event
		// is logged only on the first visit.
		if(!PrefUtils.getFlag("denglu")){
			CommonUtils.logEvent(this, "进入登录页面成功");
			PrefUtils.putFlag("denglu", true);
		}
		MesMsgManager.getInstance().setContext(this);
		flag = getIntent().getStringExtra("flag");
		backButton = (Button) findViewById(R.id.back_btn);
		phoneEdit = (EditText) findViewById(R.id.login_phone_num_text);
		passwordEdit = (EditText) findViewById(R.id.login_passwd_text);
		loginButton = (Button) findViewById(R.id.login_login_button);
		forgetPasswordText = (TextView) findViewById(R.id.login_forget_passwd_text);
		if(null != flag && flag.equals("1")){
			backButton.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
	}

	/**
	 * 方法功能：请求联系人列表
	 */
	public final void requestContactList(String sid, String userCode) {
		MesDataManager.getInstance().requestData(LoginActivity.this, new ContactListReq(sid, userCode), ContactListResp.class, new LoginContactListListener(LoginActivity.this));
	}

	// 仅当上下文为本页面时，在UI线程执行后续任务
	static void runLoginUiTask(LoginActivity activity) {
		// Compares the exact runtime class, so an instance of a LoginActivity subclass posts
		// nothing; showLoginFailDialog below posts the same task without this check.
		if (activity.getClass() == LoginActivity.class) {
			activity.runOnUiThread(new LoginFailDialogTask(activity));
		}
	}

	/** The chat login failed: the "log in again" notice, on the UI thread. */
	static void showLoginFailDialog(LoginActivity activity) {
		activity.runOnUiThread(new LoginFailDialogTask(activity));
	}

	/** A login that did not go through: the loading dialog closes and the form can be used again. */
	static void resetLoginState(LoginActivity activity) {
		activity.dissmisProgressHUD();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:// 返回
			Intent intent = new Intent();
			// CLEAR_TOP removes the activities above an existing FirstActivity instance in the
			// task rather than stacking a new copy over them; finish then drops this screen too.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(LoginActivity.this, FirstActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.login_login_button:// 点击登录
			CommonUtils.logEvent(this, "点击登录按钮");
			String phone = phoneEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			// Either failing check shows a toast and returns before the progress dialog appears,
			// so nothing needs closing.
			if (!CommonUtils.isPhoneNumber(phone)) { // 验证电话是否有效
				CommonUtils.showToastRes(this, R.string.err_tel);
				return;
			} 
			if (!CommonUtils.isPasswordValid(password)) { // 验证密码是否有效
				CommonUtils.showToastRes(this, R.string.err_pwd);
				return;
			}
			
			// Shown before the request is sent; resetLoginState is the helper here that closes it.
			showProgressHUD("");
			MesDataManager.getInstance().requestData(LoginActivity.this, new LoginReq(phone, password), LoginResp.class, new LoginListener(this, phone, password));
			break;
		case R.id.login_forget_passwd_text:// 点击忘记密码
			CommonUtils.logEvent(this, "点击忘记密码");
			Intent intent1 =new Intent();
			intent1.setClass(this, GetCheckCodeActivity.class);
			startActivity(intent1);
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 重写onKeyDown，当读取到back时跳到第一页
			if("1".equals(flag)){
				// Example: a first press at 10,000 ms shows the toast and stores that time; a
				// second press at 11,500 ms is within 2,000 ms and exits the app, while one at
				// 12,500 ms only restarts the window. lastBackPressTime starts at 0, so the first
				// press shows the toast.
				if(System.currentTimeMillis() - lastBackPressTime>2000){
					lastBackPressTime = System.currentTimeMillis();
					CommonUtils.showToast(this.getApplicationContext(), "再按一次退出程序");
					b=true;
				}else{
					b=true;
					ActivityStackManager.getActivityManager().AppExit();
				}
			}else{
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(LoginActivity.this, FirstActivity.class);
				startActivity(intent);
				finish();
				b=true;
			}
			
		} else {
			b=super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
