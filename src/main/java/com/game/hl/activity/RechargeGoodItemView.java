/*
 * Row view for one Good: it inflates list_pay_vip_item into itself once, and on bind shows the
 * good's name and a description passed in separately.
 */
package com.game.hl.activity;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.Good;

final class RechargeGoodItemView extends LinearLayout {

	private TextView titleView;
	private TextView contentView;
	
	public RechargeGoodItemView(Context context) {
		super(context);
		// The layout is inflated into this LinearLayout, so the lookups below find this view's own
		// children.
		inflate(context, R.layout.list_pay_vip_item, this);

		titleView = (TextView) findViewById(R.id.pay_item_btn);
		contentView = (TextView) findViewById(R.id.pay_item_content_tv);
	}
	
	public final void bind(Good good, String benefitDescription) {

		titleView.setText(good.name);
		contentView.setText(benefitDescription);
	}
}
