/*
 * Backs a list of Props for QuickOrderActivity. For each row, getView inflates
 * grid_quick_chat_item only when no recycled view is supplied, and keeps its three text views in a
 * QuickOrderItemHolder stored as the view tag. It then fills in the title, time and balance. Each
 * bound row gets a new QuickOrderItemClickListener holding its position, and that listener reads
 * props again when clicked.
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

final class QuickOrderAdapter extends BaseAdapter {
	
	final QuickOrderActivity activity;

	/**
	 * Read directly by getCount, getView and the click listener, so after changing it call
	 * notifyDataSetChanged or the rows fall out of step.
	 */
	public List<Props> props = new ArrayList<Props>();

	public QuickOrderAdapter(QuickOrderActivity activity) {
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
		// The row id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final QuickOrderItemHolder holder;
		
		if (convertView == null) {
			convertView = View.inflate(this.activity,
					R.layout.grid_quick_chat_item, null);
			holder = new QuickOrderItemHolder();
			holder.timeView = (TextView) convertView
					.findViewById(R.id.quick_chat_item_text_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.quick_chat_item_text_content);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.quick_chat_item_text_money);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the holder created above instead of repeating the findViewById
			// lookups.
			holder = (QuickOrderItemHolder) convertView.getTag();
		}

		holder.contentView.setText(props.get(position).title);
		holder.timeView.setText(props.get(position).timeStr);
		// The balance is shown with a fixed text suffix, so a balance of 30 displays as "30"
		// followed by that suffix.
		holder.moneyView.setText(props.get(position).balance + "真心");
		// The listener is replaced on every bind because a recycled view can now show a different
		// position.
		convertView.setOnClickListener(new QuickOrderItemClickListener(this, position));
		return convertView;
	}
}
