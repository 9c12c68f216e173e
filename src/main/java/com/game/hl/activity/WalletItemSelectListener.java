/*
 * Records the index chosen in the selection view. ExchangeConfirmClickListener later uses it to
 * pick the goods entry to submit.
 */
package com.game.hl.activity;

import com.game.hl.view.normal.SelectionListener;

/**
 * item选择监听
 */
final class WalletItemSelectListener implements SelectionListener {

	private ServantWalletActivity activity;

	WalletItemSelectListener(ServantWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelected(int index) {
		activity.selectedIndex = index;
	}

}
