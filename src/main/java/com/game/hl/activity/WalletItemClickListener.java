/*
 * Opens the recharge screen for the tapped good. It logs a click event naming the good, then
 * starts UserWalRecActivity with the good's id and a from_wallet flag of "1".
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.game.hl.utils.CommonUtils;

final class WalletItemClickListener implements AdapterView.OnItemClickListener {

    private UserWalletActivity activity;

    WalletItemClickListener(UserWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.payAdapter.getItem(position);

        // The position indexes activity.goods directly, so that list must stay in the same order
        // as the adapter's rows.
        CommonUtils.logEvent(activity, "点击充值" + activity.goods.get(position).name + "按钮");
        Intent intent = new Intent(activity, UserWalRecActivity.class);
        intent.putExtra("good_id", activity.goods.get(position).id);
        intent.putExtra("from_wallet", "1");
        activity.startActivity(intent);
    }
}
