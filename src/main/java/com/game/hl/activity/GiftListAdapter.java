/*
 * List adapter that shows the gifts in items, one row per Props: an icon loaded by ImageLoader
 * with the activity's imageOptions, the name, and the balance followed by 真心. Rows are inflated
 * once and reused through a GiftViewHolder stored as the view's tag. Each bind attaches a
 * GiftItemClickListener to the icon, so tapping it sends that gift through the ChatActivity.
 */
package com.game.hl.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.Props;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

final class GiftListAdapter extends BaseAdapter {

	/**
	 * Filled by the owner, which must call notifyDataSetChanged after changing it so getCount and
	 * the rows match.
	 */
	public List<Props> items = new ArrayList<Props>();
	final ChatActivity activity;

	public GiftListAdapter(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position serves as the id, so ids change whenever items are reordered or
		// removed.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		GiftViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.user_send_gift_item, null);
			viewHolder = new GiftViewHolder();
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.gift_img);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.gift_name);
			viewHolder.moneyView = (TextView) convertView.findViewById(R.id.gift_money);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries its holder as the tag, so the three child lookups are
			// skipped.
			viewHolder = (GiftViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(items.get(i).icon, viewHolder.iconView, activity.imageOptions);
		viewHolder.nameView.setText(items.get(i).name);
		viewHolder.moneyView.setText(items.get(i).balance + "真心");
		// A new listener is set on every bind, so a recycled icon sends the gift at its current
		// position, not the one the row was first built for.
		viewHolder.iconView.setOnClickListener(new GiftItemClickListener(this, i));
		return convertView;
	}
}
