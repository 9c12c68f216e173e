/*
 * Binds a list of Props to grid cells. Each cell shows the item's icon through the shared
 * ImageLoader with the activity's imageOptions, the item's name, and a count read from the
 * activity's selectedCounts at the same position. Cells are inflated once and then reused through
 * a view holder kept in the view tag.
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

/**
 * 礼物表格的适配器
 */
final class GiftGridAdapter extends BaseAdapter {
	private GiftGridActivity activity;
	/**
	 * Filled by its owner; each index here must match the same index in activity.selectedCounts.
	 */
	public List<Props> items = new ArrayList<Props>();
	
	public GiftGridAdapter(GiftGridActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		// The position serves as the id, so ids follow list order, not gift identity.
		return position;
	}
	
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

        GiftGridViewHolder viewHolder;
		// A recycled view already carries its holder, so inflation and findViewById run only for
		// new cells.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.gift_grid_item, null);
			viewHolder = new GiftGridViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.gift_grid_item_img);
			viewHolder.name = (TextView) convertView.findViewById(R.id.gift_grid_item_img_name);
			viewHolder.count = (TextView) convertView.findViewById(R.id.gift_grid_item_img_count);
			convertView.setTag(viewHolder);
		} else {
            viewHolder = (GiftGridViewHolder) convertView.getTag();
		}

        ImageLoader.getInstance().displayImage(items.get(position).icon, viewHolder.icon, activity.imageOptions);
        viewHolder.name.setText(items.get(position).name);
        // The entry is cast to CharSequence, so selectedCounts must hold text values for every
        // position shown.
        viewHolder.count.setText((CharSequence) activity.selectedCounts.get(position));

		return convertView;
	}

}
