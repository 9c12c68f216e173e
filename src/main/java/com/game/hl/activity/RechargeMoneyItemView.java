/*
 * Row view for a money recharge Good: it inflates list_money_rec_item into itself, and on bind
 * shows the name plus the description when there is one.
 */
package com.game.hl.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.Good;

final class RechargeMoneyItemView extends LinearLayout {

	private TextView titleView;
	private TextView contentView;
	
	public RechargeMoneyItemView(Context context) {
		super(context);
		inflate(context, R.layout.list_money_rec_item, this);

		titleView = (TextView) findViewById(R.id.list_money_rec_title);
		contentView = (TextView) findViewById(R.id.list_money_rec_content);
	}

	public final void bind(Good good) {
		titleView.setText(good.name);
		// A null or empty description is hidden with GONE so it takes no space. Otherwise the text
		// is set and made VISIBLE again, which a recycled row that hid it earlier needs.
		if (good.description == null
				|| "".equals(good.description)) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setText(good.description);
			contentView.setVisibility(View.VISIBLE);
		}
	}
}
