/*
 * Click listener for one gift row. At click time it looks up the Props at the stored position in
 * the adapter's items and passes it to ChatActivity.sendGift.
 */
package com.game.hl.activity;

import android.view.View;

final class GiftItemClickListener implements View.OnClickListener {
	private GiftListAdapter adapter;
	private int position;

	GiftItemClickListener(GiftListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.sendGift(adapter.items.get(position));
	}
}
