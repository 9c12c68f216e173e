/*
 * Confirm button of the exchange prompt. It dismisses the dialog, then submits the exchange for
 * the selected goods entry using the typed account and name.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.manager.SystemConfigManager;
import com.game.hl.view.normal.PromptDialog;

/**
 * 兑换确认点击事件
 */
final class ExchangeConfirmClickListener implements View.OnClickListener {

	private ServantWalletActivity activity;
	private PromptDialog dialog;

	ExchangeConfirmClickListener(ServantWalletActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		// selectedIndex is set by WalletItemSelectListener and indexes SystemConfigManager's
		// exchangeGoodList. The second argument is always "1".
		activity.submitExchange(SystemConfigManager.getInstance().exchangeGoodList.get(activity.selectedIndex).id, "1", activity.payAccountEdit.getText().toString(), activity.payNameEdit.getText().toString());
	}

}
