/*
 * Lets the user set a new password for the phone number and verification code passed in by the
 * launching screen, then logs in. The reset request goes to ResetPasswordListener with the phone
 * and new password. loginWithPhone and loadContacts send the login and contact-list requests, with
 * LoginAfterResetListener and ContactListListener handling the replies. The static helpers let
 * those objects show the failure dialog on the UI thread or close the loading dialog.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.ContactListResp;
import com.game.hl.entity.reponseBean.FindPwdResp;
import com.game.hl.entity.reponseBean.LoginResp;
import com.game.hl.entity.requestBean.ContactListReq;
import com.game.hl.entity.requestBean.FindRwdReq;
import com.game.hl.entity.requestBean.LoginReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private TextView phoneNumText;
	private EditText newPasswordAgainText;
	private Button backButton;
	private Button resetLoginButton;

	/**
	 * Taken from the intent in onCreate and shown read-only; the reset request uses this value,
	 * not text the user typed.
	 */
	private String phoneNum;
	/**
	 * The verification code from the previous step, sent unchanged with the new password.
	 */
	private String checkNum;

	// 在主线程上执行界面任务
	static void runUiTask(ResetPasswordActivity activity) {
		// Reply handlers may run off the main thread, so the failure dialog is posted through
		// runOnUiThread.
		activity.runOnUiThread(new ResetPasswordLoginFailDialogTask(activity));
	}

	/** The reset or the login after it did not go through: the loading dialog closes, the form can be used again. */
	static void restoreLoginState(ResetPasswordActivity activity) {
		activity.dissmisProgressHUD();
	}

	/**
	 * Phone and password are checked locally first; on either failure a toast shows and no request
	 * or loading dialog starts.
	 */
	public final void loginWithPhone(final String username, final String password) {
		if(CommonUtils.isPhoneNumber(username) == false){
            CommonUtils.showToastRes(this, R.string.err_tel);
			return;
		}
		if(CommonUtils.isPasswordValid(password) == false){
            CommonUtils.showToastRes(this, R.string.err_pwd);
			return;
		}
		
		showProgressHUD("");
		// Username and password go to the listener as well, so its reply handling has them.
		MesDataManager.getInstance().requestData(this, new LoginReq(username, password), LoginResp.class, new LoginAfterResetListener(this, username, password));
	}
	
	public final void loadContacts(final String tel_nums, String token){
		MesDataManager.getInstance().requestData(this, new ContactListReq(tel_nums, token), ContactListResp.class, new ContactListListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.reset_login_button:
			    // The phone number came in through the intent, so a bad or missing value stops
			    // here with the phone-number toast.
			    if(CommonUtils.isPhoneNumber(phoneNum) == false){
	                CommonUtils.showToastRes(this, R.string.err_tel);
	                break;
	            }
	            if(CommonUtils.isPasswordValid(newPasswordAgainText.getText().toString()) == false){
	                CommonUtils.showToastRes(this, R.string.err_pwd);
	                break;
	            }
	            
	            showProgressHUD("");
	            String phoneNumString = phoneNum;
	            String checkNumString = checkNum;
	            String newPasswordString = newPasswordAgainText.getText().toString();
				
				// The loading dialog is already up; the listener gets phone and new password so
				// the login can follow the reset.
				MesDataManager.getInstance().requestData(this, new FindRwdReq(phoneNumString,
                        checkNumString, newPasswordString), FindPwdResp.class, new ResetPasswordListener(this,phoneNumString, newPasswordString));
				
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features have to be requested before setContentView, so title removal and full
		// screen come first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_reset_password);
		
		MesMsgManager.getInstance().setContext(this);
		
		checkNum = getIntent().getStringExtra("checkNum");
		phoneNum = getIntent().getStringExtra("phoneNum");
		
		backButton = (Button) findViewById(R.id.back_btn);
		phoneNumText = (TextView) findViewById(R.id.reset_new_password_text);
		// The view named reset_new_password_text displays the phone number, not a password.
		phoneNumText.setText(phoneNum);
		newPasswordAgainText = (EditText) findViewById(R.id.reset_new_password_again_text);
		resetLoginButton = (Button) findViewById(R.id.reset_login_button);
		
		resetLoginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
}
