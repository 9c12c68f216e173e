/*
 * On a recharge item click, logs an analytics event with the Good's name and opens
 * UserWalRecActivity with that Good's id in the good_id extra.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.game.hl.utils.CommonUtils;

final class RechargeItemClickListener implements AdapterView.OnItemClickListener {

	private RechargeActivity activity;
	
	RechargeItemClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.adapter.getItem(position);
		CommonUtils.recordEvent(activity, "点击充值"
				+ activity.adapter.getItem(position).name+"按钮");
		// 前往充值页面
		Intent intent = new Intent(activity, UserWalRecActivity.class);
		
		// The position is resolved through the activity's adapter, so that adapter must back the
		// list raising the click.
		intent.putExtra("good_id",activity.adapter.getItem(position).id);
		activity.startActivity(intent);
	}
}
