/*
 * Wraps a ListAdapter so the list receives SwipeMenuLayout rows. Every call except getView passes
 * straight to the wrapped adapter, so counts, ids, view types and observers stay the wrapped
 * adapter's own. getView either rebinds a recycled SwipeMenuLayout or builds a new one around a
 * fresh row view and a newly created menu.
 */
package com.game.hl.view.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the list's adapter so that each row view comes inside a SwipeMenuLayout holding the menu
 * the creator built for it. A row is shown closed whenever it is bound again.
 */
final class SwipeMenuAdapter implements WrapperListAdapter {

    private final SwipeMenuListView listView;
    private final ListAdapter adapter;

    SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // A recycled row keeps the menu it was first built with, because the creator is asked only
        // when a new layout is made.
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            // The wrapped adapter gets back its own content view to recycle. setContentView swaps
            // it in only if a different view comes back, and it closes the row in either case.
            layout.setContentView(adapter.getView(position, layout.getContentView(), parent));
        } else {
            View content = adapter.getView(position, null, parent);
            SwipeMenu menu = new SwipeMenu(listView.getContext());
            // Without a creator the menu stays empty, which gives a menu width of zero, and the
            // list never starts a swipe on such a row.
            if (listView.menuCreator != null) {
                listView.menuCreator.createMenu(menu);
            }
            layout = new SwipeMenuLayout(listView, content, menu);
        }
        // Set on every bind so that a button tap reports the row's current adapter position, not
        // the position it was created for.
        layout.position = position;
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
