/*
 * Changes the account password from three text fields. On confirm, each field must pass
 * CommonUtils.isPasswordValid. The old password must equal the value saved under the "password"
 * preference key, and the new and confirm entries must match. Only then is a ModifyPwdReq sent,
 * with the reply going to PasswordChangeCallback along with the new password.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.ModifyPwdResp;
import com.game.hl.entity.requestBean.ModifyPwdReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

public class ChangePWActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.me_sure:
			String s = oldPasswordEdit.getText().toString();
			String s1 = newPasswordEdit.getText().toString();
			String s2 = confirmPasswordEdit.getText().toString();
			// The fields are checked in order, and the first one that fails ends the method with a
			// toast, so no request is sent.
			if (!CommonUtils.isPasswordValid(s)) {
				CommonUtils.showToastRes(this, R.string.err_oldpwd);
				return;
			}
			if (!CommonUtils.isPasswordValid(s1)) {
				CommonUtils.showToastRes(this, R.string.err_oldpwd);
				return;
			}
			if (!CommonUtils.isPasswordValid(s2)) {
				CommonUtils.showToastRes(this, R.string.err_oldpwd);
				return;
			}
			// The old password is checked only against the locally saved preference and never goes
			// to the server. A mismatch shows a toast and sends nothing.
			if (s.equals(PrefUtils.getString("password"))){
				if (s1.equals(s2)) {
					showProgressHUD("");
					// Only the new password goes into the request. The confirm field serves only
					// for the equality check above.
					ModifyPwdReq req = new ModifyPwdReq(s1);
					MesDataManager.getInstance().requestData(this, req, ModifyPwdResp.class,
							new PasswordChangeCallback(this, s1));
				} else {
					CommonUtils.showToast(this, "新密码输入不一致");
				}
			} else {
				CommonUtils.showToast(this, "原密码错误");
			}			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_changeps);
		MesMsgManager.getInstance().setContext(this);
		backButton = (Button) findViewById(R.id.back_btn);
		sureButton = (Button) findViewById(R.id.me_sure);
		oldPasswordEdit = (EditText) findViewById(R.id.change_password_old);
		newPasswordEdit = (EditText) findViewById(R.id.change_password_new);
		confirmPasswordEdit = (EditText) findViewById(R.id.change_password_sure);
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}

	private Button sureButton;
	private Button backButton;
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
}
