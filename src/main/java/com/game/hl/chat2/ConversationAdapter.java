/*
 * List adapter over a list of items, drawing one ConversationItemView per row and reusing the
 * recycled view when the list supplies one.
 */
package com.game.hl.chat2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.game.hl.data.MesEmMessage;
import com.game.hl.view.normal.ConversationItemView;
import com.orm.Model;

import java.util.List;

final class ConversationAdapter extends BaseAdapter {
	
	private ServantOrderFragment fragment;
	/**
	 * Public so other code can swap or edit the list. Every element must be a MesEmMessage, or
	 * getView throws ClassCastException on the cast.
	 */
	public List<Model> items;

	public ConversationAdapter(ServantOrderFragment fragment, List items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is just the position, so ids shift when rows are removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ConversationItemView view = (ConversationItemView) convertView;
		if (view == null) {
			view = new ConversationItemView(this.fragment);
		}
		view.bind((MesEmMessage) this.items.get(position), position);
		return view;
	}
}
