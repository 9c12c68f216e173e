/*
 * Click handler on the wallet screen that opens RecordWealthUserActivity; the wallet screen is not
 * finished, so Back returns to it.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;

final class UserWalletRecordClickListener implements View.OnClickListener {


    private UserWalletActivity activity;

    UserWalletRecordClickListener(UserWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        Intent intent = new Intent();
        intent.setClass(activity, RecordWealthUserActivity.class);
        activity.startActivity(intent);

    }

}
