/*
 * Adapter for the recharge goods list on UserWalletActivity. It reuses a GoodItemView when the
 * list passes one back and otherwise creates one with the activity as context.
 */
package com.game.hl.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.game.hl.chat.BaseListAdapter;
import com.game.hl.entity.reponseBean.Good;

import java.util.List;

final class GoodListAdapter extends BaseListAdapter<Good> {
    private UserWalletActivity activity;

    public GoodListAdapter(UserWalletActivity activity, Context context, List data) {
        super(context, data);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // This adapter only ever returns GoodItemView rows from getView, so a recycled view passed
        // back can be cast directly.
        GoodItemView itemView = (GoodItemView) convertView;
        if (itemView == null) {
            itemView = new GoodItemView(this.activity);
        }
        itemView.bind(getItem(position));
        return itemView;
    }


}
