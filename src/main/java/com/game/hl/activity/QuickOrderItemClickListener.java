/*
 * Click handler for one quick-order row: it logs an analytics event built from the row's Props
 * name, then asks the activity to request a chat for that Props id.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.utils.CommonUtils;

final class QuickOrderItemClickListener implements View.OnClickListener {

	private QuickOrderAdapter adapter;
	private int position;
	
	QuickOrderItemClickListener(QuickOrderAdapter adapter, int posotion) {
		this.adapter = adapter;
		this.position = posotion;
	}
	
	@Override
	public final void onClick(View arg0) {
		// The item is looked up by position when the click happens, so it reflects whatever props
		// holds at that moment.
		CommonUtils.recordEvent(adapter.activity, "点击匿名" + adapter.props.get(position).name);

		adapter.activity.requestApplyChat("0", adapter.props.get(position).id, "3");
	}
}
