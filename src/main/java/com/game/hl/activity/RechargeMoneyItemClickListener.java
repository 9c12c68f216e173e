/*
 * Handles a tap on a money recharge item: it logs an analytics event naming the Good, then starts
 * UserWalRecActivity with the Good's id under good_id.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.game.hl.utils.CommonUtils;

final class RechargeMoneyItemClickListener implements AdapterView.OnItemClickListener {

	private RechargeMoneyActivity activity;
	
	RechargeMoneyItemClickListener(RechargeMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.adapter.getItem(position);
		CommonUtils.recordEvent(BaseActivity.mContext, "点击充值"
				+ activity.adapter.getItem(position).name+"按钮");
		// 前往充值页面
		Intent intent = new Intent(BaseActivity.mContext, UserWalRecActivity.class);
		intent.putExtra("good_id",activity.adapter.getItem(position).id);
		activity.startActivity(intent);
	}
}
