/*
 * Collects a phone number and a verification code for a password reset, asks the server to send
 * the code, and then passes both values to ResetPasswordActivity. Clicking the get-code text
 * checks canSendCode and the number format, shows a progress HUD and posts a SendCodeReq through
 * MesDataManager; SendCodeListener handles the reply. The countdown fields are package-visible and
 * are shared with CheckCodeTimerTask and onCountdownEnd, which puts fresh values back in them.
 * onDestroy cancels whichever timer is current.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.SendCodeResp;
import com.game.hl.entity.requestBean.SendCodeReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

public class GetCheckCodeActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText phoneNumText;
	private EditText checkCodeText;
	TextView getCheckCodeText;
	private Button checkPutButton;
	private Button backButton;
	/**
	 * Starts at 60, and onCountdownEnd resets it to 60 for the next round.
	 */
	int countdownSeconds = 60;
	Timer countdownTimer = new Timer();
	/**
	 * Gates the get-code branch: while false, a click on the get-code text does nothing at all.
	 */
	boolean canSendCode = true;
	/**
	 * Built as a field initializer, so it already holds this activity before onCreate runs.
	 */
	TimerTask countdownTask = new CheckCodeTimerTask(this);

	/** The countdown ran out: a Timer and a TimerTask run once, so the next code gets new ones. */
	static void onCountdownEnd(GetCheckCodeActivity activity) {
		activity.countdownSeconds = 60;
		activity.countdownTimer = new Timer();
		activity.countdownTask = new CheckCodeTimerTask(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_get_check_code);
		// Registers this screen as MesMsgManager's current context.
		MesMsgManager.getInstance().setContext(this);
		CommonUtils.logEvent(GetCheckCodeActivity.this, "忘记密码点击成功");

		backButton = (Button) findViewById(R.id.back_btn);
		phoneNumText = (EditText) findViewById(R.id.check_phone_num_text);
		checkCodeText = (EditText) findViewById(R.id.check_reset_passwd_text);
		getCheckCodeText = (TextView) findViewById(R.id.get_check_check_text);
		checkPutButton = (Button) findViewById(R.id.check_put_button);

		getCheckCodeText.setOnClickListener(this);
		checkPutButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.get_check_check_text:
			if (canSendCode) {
				String phoneNum = phoneNumText.getText().toString();
				// A bad number shows a toast and breaks before the HUD, so no request is sent.
				if (!CommonUtils.isPhoneNumber(phoneNum)) {
					CommonUtils.showToast(GetCheckCodeActivity.this,
							"请检查手机号是否正确");
					break;
				}
				showProgressHUD("");
				MesDataManager.getInstance().requestData(
						GetCheckCodeActivity.this, new SendCodeReq(phoneNum),
						SendCodeResp.class,
						new SendCodeListener(GetCheckCodeActivity.this));
			}

			break;
		case R.id.check_put_button:
			// The number is checked again on submit because it can be edited after the code was
			// requested.
			if (!CommonUtils.isPhoneNumber(phoneNumText.getText().toString())) {
				CommonUtils.showToast(GetCheckCodeActivity.this, "请检查手机号是否正确");
				break;
			}
			if ("".equals(checkCodeText.getText().toString())
					|| checkCodeText.getText().toString() == null) {
				CommonUtils
						.showToast(GetCheckCodeActivity.this, "请填写验证码");
				break;
			}
			// The code goes under "checkNum" and the number under "phoneNum"; renaming either key
			// changes what the next screen receives.
			Intent it = new Intent();
			it.setClass(GetCheckCodeActivity.this, ResetPasswordActivity.class);
			it.putExtra("checkNum", checkCodeText.getText().toString());
			it.putExtra("phoneNum", phoneNumText.getText().toString());
			// This screen is not finished, so pressing back on the reset screen returns here.
			startActivity(it);

			break;

		default:
			break;
		}

	}
	

	@Override
	public void onDestroy() {
		// Timer.cancel drops any scheduled task, so nothing runs against this screen once it is
		// destroyed.
		countdownTimer.cancel();
		super.onDestroy();
	}
}
