/*
 * Shows one row of the recharge goods list. It inflates the pay item layout into itself once and
 * keeps its text view, so bind only rewrites the good's name when a row is reused.
 */
package com.game.hl.activity;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.Good;

final class GoodItemView extends LinearLayout {

    private TextView nameView;

    public GoodItemView(Context context) {
        super(context);
        inflate(context, R.layout.list_pay_money_item, this);
        nameView = (TextView) findViewById(R.id.pay_item_btn);
    }

    public void bind(Good user) {
        nameView.setText(user.name);
    }

}
