/*
 * Checks an exchange request before showing the confirm dialog. It blocks the request while an
 * application is under review (status "1" or "2"), or when the account or name field is empty.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.Toast;

/**
 * 申请兑换点击监听
 */
final class WalletApplyClickListener implements View.OnClickListener {

	private ServantWalletActivity activity;

	WalletApplyClickListener(ServantWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Calling equals on the constant means a null applyStatus does not throw and simply passes
		// this check.
		if ("1".equals(activity.applyStatus) || "2".equals(activity.applyStatus)) {
			Toast.makeText(activity, "正在审核中", Toast.LENGTH_SHORT).show();
		} else if ("".equals(activity.payAccountEdit.getText().toString())) {
			Toast.makeText(activity, "请填写支付宝账号", Toast.LENGTH_SHORT).show();
		} else if ("".equals(activity.payNameEdit.getText().toString())) {
			Toast.makeText(activity, "请填写支付宝名字", Toast.LENGTH_SHORT).show();
		} else {
			ServantWalletActivity.showExchangeConfirmDialog(activity);
		}
	}

}
