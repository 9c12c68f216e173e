/*
 * Redeems a code the user types in. The exchange button trims the input and rejects empty text
 * with a toast. Otherwise it logs an event, shows the HUD and sends an ExchangeCodeReq, whose
 * reply goes to ExchangeCodeListener. launch is the static way to open this screen.
 */
package com.game.hl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.ExchangeCodeResp;
import com.game.hl.entity.requestBean.ExchangeCodeReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

public class ExchangeCodeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.exchange_btn:
			// Because the text is trimmed first, input made only of spaces counts as empty and is
			// rejected. The trimmed value is what gets sent.
			String s = codeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(s)) {
				CommonUtils.showToast(mContext, "兑换吗不能为空");
				return;
			}
			CommonUtils.logEvent(mContext, "发起兑换");
			showProgressHUD("");
			ExchangeCodeReq req = new ExchangeCodeReq(s);	
			MesDataManager.getInstance().requestData(this, req, ExchangeCodeResp.class, new ExchangeCodeListener(this));
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_exchange_code);
		MesMsgManager.getInstance().setContext(this);
		codeEdit = (EditText) this.findViewById(R.id.exchange_edit);
	}

	private EditText codeEdit;

	/**
	 * Starts the screen with a plain intent that carries no extras.
	 */
	public static void launch(Context ctx) {
		ctx.startActivity(new Intent(ctx, ExchangeCodeActivity.class));
	}
}
