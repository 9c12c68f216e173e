/*
 * Signs up a new account by phone: one button asks the server to send a verification code, and
 * another submits phone, code and password. Code-send and register replies go to
 * RegisterSendCodeListener and RegisterListener. A java.util.Timer drives a 60-second countdown,
 * and each tick is posted to the UI thread through runCountdownUiTask. The static helpers let
 * those listener and task objects reset the countdown, close the loading dialog and show the
 * failure notice on this activity's state.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.RegistResp;
import com.game.hl.entity.reponseBean.SendCodeResp;
import com.game.hl.entity.reponseBean.SubmitRoleResp;
import com.game.hl.entity.requestBean.RegiestReq;
import com.game.hl.entity.requestBean.SendCodeReq;
import com.game.hl.entity.requestBean.SubmitRoleReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText phoneEditText;
	private EditText checkCodeEditText;
	private EditText passwordEditText;
	private Button backButton;
	Button checkCodeButton;
	private Button registerButton;

	/**
	 * 设置显示用户协议按钮
	 */
	private TextView agreementText;

	/**
	 * Seconds left before another code can be requested; both reset paths put it back to 60.
	 */
	int countdownSeconds = 60;
	Timer countdownTimer = new Timer();
	/**
	 * While false, taps on the code button do nothing, so no second code request is sent during a
	 * countdown.
	 */
	boolean checkCodeEnabled = true;
    /**
     * Built with the activity; onCountdownEnded replaces this and the timer once a countdown is
     * over.
     */
    TimerTask countdownTask = new CountdownTimerTask(this);

	// 重置倒计时秒数
	static int resetCountdown(RegisterActivity activity) {
		activity.countdownSeconds = 60;
		return 60;
	}

	// 在主线程上执行倒计时界面更新
	static void runCountdownUiTask(RegisterActivity activity) {
		// TimerTask runs on the timer's own thread, and views may only be changed on the UI
		// thread, so each tick is posted there.
		activity.runOnUiThread(new RegisterCountdownTickRunnable((CountdownTimerTask) activity.countdownTask));
	}

	/** Registration (or the chat login after it) failed: the loading dialog closes and the failure notice shows. */
	static void onRegisterFailed(RegisterActivity activity) {
		activity.dissmisProgressHUD();
		activity.runOnUiThread(new RegisterFailDialogTask(activity));
	}

	/** The countdown ran out: a Timer and a TimerTask run once, so the next code gets new ones. */
	static void onCountdownEnded(RegisterActivity activity) {
		resetCountdown(activity);
		activity.countdownTimer = new Timer();
		activity.countdownTask = new CountdownTimerTask(activity);
	}

	public final void submitRole(){
		MesDataManager.getInstance().requestData(this, new SubmitRoleReq("1"), SubmitRoleResp.class, new SubmitRoleListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, FirstActivity.class);
				startActivity(intent);
				finish();

				break;
			case R.id.register_check_btn:
				if(checkCodeEnabled){
					String phoneNum = phoneEditText.getText().toString();
					// The code is requested only for a number CommonUtils accepts; otherwise a
					// toast is shown and nothing is sent.
					if(CommonUtils.isPhoneNumber(phoneNum)){
						showProgressHUD("");
						MesDataManager.getInstance().requestData(this, new SendCodeReq(phoneNum), SendCodeResp.class, new RegisterSendCodeListener(this));
					}else{
						CommonUtils.showToastRes(this, R.string.err_tel);
					}
				}
				break;
			case R.id.register_btn:
			    // Phone is checked before password, and each failure breaks out with its own toast
			    // before the loading dialog appears. The verification code field is not checked
			    // here.
			    if(CommonUtils.isPhoneNumber(phoneEditText.getText().toString()) == false){
                    CommonUtils.showToastRes(this, R.string.err_tel);
                    break;
                }
                if(CommonUtils.isPasswordValid(passwordEditText.getText().toString()) == false){
                    CommonUtils.showToastRes(this, R.string.err_pwd);
                    break;
                }
                showProgressHUD("");
                String phoneNum = phoneEditText.getText().toString();
                String checkNum = checkCodeEditText.getText().toString();
                String pwd = passwordEditText.getText().toString();
				
				// The phone and password also go to the listener, so the reply handler has them
				// after registration.
				MesDataManager.getInstance().requestData(this, new RegiestReq(phoneNum, checkNum, pwd), RegistResp.class, new RegisterListener(this, phoneNum, pwd));
				break;
            case R.id.use_ligle_text:
                Intent ruleIntent = new Intent();
                ruleIntent.setClass(this, UserAgreementActivity.class);
                startActivity(ruleIntent);
                break;

		}
	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
        // The "zhuce" flag makes the page-entry event log only on the first visit recorded in
        // preferences.
        if(!PrefUtils.isShown("zhuce")) {
            CommonUtils.logEvent(this, "进入注册页面成功");
            PrefUtils.putBoolean("zhuce", true);
        }
		MesMsgManager.getInstance().setContext(this);
		phoneEditText = (EditText) findViewById(R.id.register_phone_num_text);
		checkCodeEditText = (EditText) findViewById(R.id.register_check_code_text);
		passwordEditText = (EditText) findViewById(R.id.register_passwd_text);
		agreementText = (TextView) findViewById(R.id.use_ligle_text);
		backButton = (Button) findViewById(R.id.back_btn);
		checkCodeButton = (Button) findViewById(R.id.register_check_btn);
		registerButton = (Button) findViewById(R.id.register_btn);
		
		backButton.setOnClickListener(this);
		checkCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreementText.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		// Cancelling stops the countdown task from running after the screen is gone.
		countdownTimer.cancel();
		super.onDestroy();
	}
}
