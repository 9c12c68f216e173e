/*
 * Back button handler that closes the wallet screen by finishing ServantWalletActivity.
 */
package com.game.hl.activity;

import android.view.View;

/**
 * 返回点击事件
 */
final class WalletCloseClickListener implements View.OnClickListener {

	private ServantWalletActivity activity;

	WalletCloseClickListener(ServantWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
