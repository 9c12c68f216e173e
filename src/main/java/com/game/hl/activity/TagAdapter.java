/*
 * Grid adapter of selectable tags for AuthentActivity. It reads labels from SystemConfigManager's
 * labelList and keeps each box's checked state in the activity's tagSelections, which
 * TagClickListener updates.
 */
package com.game.hl.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.game.hl.R;
import com.game.hl.chat.BaseListAdapter;
import com.game.hl.entity.reponseBean.Label;
import com.game.hl.manager.SystemConfigManager;

import java.util.ArrayList;
import java.util.List;

final class TagAdapter extends BaseListAdapter<Label> {
	final AuthentActivity activity;

	public TagAdapter (final AuthentActivity activity, Context context, List list) {
		super(context, list);
		this.activity = activity;
		// The list is rebuilt with one false entry per label, so tagSelections indexes match
		// labelList positions.
		activity.tagSelections = new ArrayList<Boolean>();
		
		for (int i = 0; i < SystemConfigManager.getInstance().labelList.size(); i++)
			activity.tagSelections.add(false);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder;
		Label tag = SystemConfigManager.getInstance().labelList.get(position);
		
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.gridview_tag_item, null);
			holder = new TagViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.grid_item_btn);
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}

		holder.checkBox.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.perfect_tage_selector0));
		holder.checkBox.setText(SystemConfigManager.getInstance().labelList.get(position).name);
		// Recycled views get this position's state and a fresh listener, so a reused box never
		// keeps another row's state or index.
		holder.checkBox.setChecked(activity.tagSelections.get(position));
		holder.checkBox.setOnClickListener(new TagClickListener(this, position));
		return convertView;
	}

}
