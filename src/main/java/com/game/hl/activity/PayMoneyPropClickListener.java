package com.game.hl.activity;

import android.view.View;

import com.game.hl.utils.CommonUtils;

final class PayMoneyPropClickListener implements View.OnClickListener {
	private PayMoneyPropAdapter adapter;
	private int position;

	PayMoneyPropClickListener(PayMoneyPropAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * Row clicks always apply for chat with flag "1", skipping the robot branch of
	 * PayMoneyItemClickListener.
	 */
	@Override
	public final void onClick(View v) {
		CommonUtils.logEvent(BaseActivity.mContext, "点击匿名"+adapter.props.get(position).name);
		adapter.activity.applyChatWithProps(adapter.activity.userId, adapter.activity.propsAdapter.props.get(position), "1");

	}

}
