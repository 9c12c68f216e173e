/*
 * Adapter for RecordGiftServantActivity's gift record list that reuses RecordServantItemView rows
 * and binds each one to the Record at its position.
 */
package com.game.hl.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.game.hl.entity.reponseBean.Record;
import com.game.hl.view.normal.RecordServantItemView;

import java.util.ArrayList;
import java.util.List;

final class RecordGiftServantAdapter extends BaseAdapter {

	private RecordGiftServantActivity activity;
	/**
	 * Read by getCount and getView; RecordGiftServantLoadListener replaces or extends it and then
	 * calls notifyDataSetChanged.
	 */
	public List<Record> records = new ArrayList<Record>();

	public RecordGiftServantAdapter(RecordGiftServantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return records.size();
	}

	@Override
	public final Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is the position, so ids shift when records are added or replaced.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RecordServantItemView view = (RecordServantItemView) convertView;
		if (view == null) {
			view = new RecordServantItemView(activity);
		}
		view.bind(records.get(position));
		return view;
	}
}
