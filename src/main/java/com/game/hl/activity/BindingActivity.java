/*
 * Binds a phone number to the account, reusing the register layout with a new title and button
 * label and with the agreement row hidden. The code button sends a SendCodeReq after the phone
 * number passes validation. A Timer with a CountdownTask counts down from 60 and updates the
 * screen through runOnUiThread. Once the countdown ends, onCountdownFinished makes a new Timer and
 * task for the next code. The bind button checks the phone number and password, then sends a
 * BindTelReq, and BindTelCallback receives the phone number and password.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.BindTelResp;
import com.game.hl.entity.reponseBean.SendCodeResp;
import com.game.hl.entity.requestBean.BindTelReq;
import com.game.hl.entity.requestBean.SendCodeReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BindingActivity extends BaseActivity implements View.OnClickListener {
	Timer timer = new Timer();
	private TextView titleText;
	private LinearLayout agreementLayout;



	/**
	 * Seconds left before another code can be requested; reset to 60 when the countdown ends.
	 */
	int countdown = 60;

	private EditText phoneEdit;
	private Button backButton;
	private EditText codeEdit;
	private EditText passwordEdit;
	private Button registerButton;
	private TextView agreementText;
	Button checkCodeButton;
	TimerTask countdownTask = new CountdownTask(this);
	
	/**
	 * Must be true for the code button to send a request.
	 */
	boolean canSendCode = true;

	void updateCountdown() {
		// The countdown task runs on the Timer's thread, so changes to the screen are posted to
		// the UI thread.
		runOnUiThread(new CountdownUiUpdater(this));
	}

	/** Binding failed: the failure notice (CountdownUiUpdater), on the UI thread. */
	static void showBindFailureDialog(BindingActivity activity) {
		activity.updateCountdown();
	}

	/** The countdown ran out: a Timer and a TimerTask run once, so the next code gets new ones. */
	static void onCountdownFinished(BindingActivity activity) {
		activity.countdown = 60;
		activity.timer = new Timer();
		activity.countdownTask = new CountdownTask(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.register_check_btn:
			// Does nothing while canSendCode is false.
			if (canSendCode) {
				String phone = phoneEdit.getText().toString();
				if (!CommonUtils.isPhoneNumber(phone)) {
					CommonUtils.showToastRes(BindingActivity.this, R.string.err_tel);
					break;
				}
				showProgressHUD("");
				MesDataManager.getInstance().requestData(this, new SendCodeReq(phone), SendCodeResp.class,
						new SendCodeCallback(this));
			}
			break;
		case R.id.use_ligle_text:
				Intent intent = new Intent();
				intent.setClass(BindingActivity.this, UserAgreementActivity.class);
				startActivity(intent);
			break;
		case R.id.register_btn:
			CommonUtils.logEvent(this, "点击绑定手机号按钮");
			String phoneNum = phoneEdit.getText().toString();
			String safetycode = codeEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			// The phone number and password are checked here; the code is sent without a local
			// check.
			if (!CommonUtils.isPhoneNumber(phoneNum)) {
				CommonUtils.showToastRes(BindingActivity.this, R.string.err_tel);
				break;
			}
			
			// 密码判断
			if (!CommonUtils.isPasswordValid(password)) {
				CommonUtils.showToastRes(BindingActivity.this, R.string.err_pwd);
				break;
			}
			
			showProgressHUD("");
				MesDataManager.getInstance().requestData(this,new BindTelReq(phoneNum,safetycode,password), BindTelResp.class,
						new BindTelCallback(this,phoneNum,password));
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Logs the entry event only the first time, because the stored flag then stays true.
		if (!PrefUtils.getBoolean("binding")){
			CommonUtils.logEvent(this, "进入绑定页面成功");
			PrefUtils.putBoolean("binding", true);
		}
			
		// getIntent().getStringExtra returns null when the extra is missing, and that replaces the
		// default "false".
		fromMe = getIntent().getStringExtra("from_me");
		MesMsgManager.getInstance().setContext(this);
		agreementLayout = (LinearLayout) findViewById(R.id.use_ligle_layout);
		phoneEdit = (EditText) findViewById(R.id.register_phone_num_text);
		codeEdit = (EditText) findViewById(R.id.register_check_code_text);
		passwordEdit = (EditText) findViewById(R.id.register_passwd_text);
		agreementText = (TextView) findViewById(R.id.use_ligle_text);
		titleText = (TextView) findViewById(R.id.title_text);
		backButton = (Button) findViewById(R.id.back_btn);
		checkCodeButton = (Button) findViewById(R.id.register_check_btn);
		registerButton = (Button) findViewById(R.id.register_btn);
		
		titleText.setText("绑定手机号");
		registerButton.setText("绑定");
		agreementLayout.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		checkCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreementText.setOnClickListener(this);
	}

	String fromMe="false";

	@Override
	public void onDestroy() {
		// Cancels the current Timer so that its thread stops along with the activity.
		timer.cancel();
		super.onDestroy();
	}
}
