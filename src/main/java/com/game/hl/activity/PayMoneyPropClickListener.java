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
	 * A row tap takes the list's own branch (PayMoneyItemClickListener): the secretary or a robot
	 * is paid through payForRobot, anyone else is applied for with flag "1".
	 */
	@Override
	public final void onClick(View v) {
		CommonUtils.logEvent(BaseActivity.mContext, "点击匿名"+adapter.props.get(position).name);
		new PayMoneyItemClickListener(adapter.activity).onItemClick(null, v, position, position);

	}

}
