/*
 * Opens RecordWealthServantActivity from the wallet with an explicit intent and no extras. The
 * wallet is not finished, so it stays on the back stack.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;

/**
 * 兑换记录点击监听
 */
final class WalletRecordClickListener implements View.OnClickListener {

	private ServantWalletActivity activity;

	WalletRecordClickListener(ServantWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, RecordWealthServantActivity.class);
		activity.startActivity(intent);
	}

}
