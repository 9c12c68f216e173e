/*
 * Grid adapter that shows a servant's tags as buttons. Each tag is a numeric string that getView
 * turns into a 1-based index into SystemConfigManager's label list, and the button shows that
 * label's name. The label list must therefore be loaded before the grid is drawn.
 */
package com.game.hl.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.game.hl.R;
import com.game.hl.chat.BaseListAdapter;
import com.game.hl.manager.SystemConfigManager;

import java.util.List;

/**
 * 女神标签
 * @ClassName: ServantTagAdapter
 */
final class ServantTagAdapter extends BaseListAdapter<String> {
	private SpecificClassifyActivity activity;
	private Context context;
	private List<String> tags;

	public ServantTagAdapter(SpecificClassifyActivity specificClassifyActivity, Context context, List tags) {
		super(context, tags);
		this.activity = specificClassifyActivity;
		this.context = context;
		this.tags = tags;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("BlueRiver", "spe getView");
		ServantTagViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gridview_chat_contact_tag_item, null);
			viewHolder = new ServantTagViewHolder();

			viewHolder.button = (Button) convertView.findViewById(R.id.grid_chat_item_btn);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ServantTagViewHolder) convertView.getTag();
		}
		Log.i("BlueRiver", "spe convertView");
		// The background is set again on every bind, both for new and for recycled views.
		viewHolder.button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.linkman_list_btn));
		// An empty tag string leaves the button text unchanged.
		if (tags.size() > 0 && !"".equals(tags.get(position))) {
			// Example: tag "3" gives index 2, the third entry of labelList; a non-numeric tag
			// throws NumberFormatException.
			int index = Integer.valueOf(tags.get(position)) - 1;
			viewHolder.button.setText(SystemConfigManager.getInstance().labelList.get(index).name);
		}
		return convertView;
	}
}
