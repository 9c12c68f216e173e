/*
 * List adapter over the pay-money screen's props. It shows each prop's title in a recycled row and
 * gives every row a fresh PayMoneyPropClickListener, so a tap carries its position.
 */
package com.game.hl.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.Props;

import java.util.ArrayList;
import java.util.List;

final class PayMoneyPropAdapter extends BaseAdapter {
	/**
	 * Public and mutable: the item click listener reads props directly by position, so its order
	 * must match the displayed rows.
	 */
	public List<Props> props = new ArrayList<Props>();
	final PayMoneyActivity activity;

	public PayMoneyPropAdapter(PayMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return props.size();
	}

	@Override
	public final Object getItem(int position) {
		return props.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PayMoneyPropViewHolder holder;
		// View-holder recycling: a holder is inflated and tagged only for a new row, and a
		// recycled row reuses its tag.
		if (convertView == null) {
			convertView = View.inflate(BaseActivity.mContext,
					R.layout.grid_pay_money_item, null);
			holder = new PayMoneyPropViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.quick_chat_item_text_time);
			convertView.setTag(holder);
		} else {
			holder = (PayMoneyPropViewHolder) convertView.getTag();
		}
		holder.title.setText(props.get(position).title);
		// A new listener is set on every bind because a recycled row may now show a different
		// position.
		convertView.setOnClickListener(new PayMoneyPropClickListener(this,
				position));
		return convertView;
	}

}
