/*
 * Back button of the wallet screen; it only finishes UserWalletActivity, with no other cleanup.
 */
package com.game.hl.activity;

import android.view.View;

final class WalletBackClickListener implements View.OnClickListener {


    private UserWalletActivity activity;

    WalletBackClickListener(UserWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }


}
