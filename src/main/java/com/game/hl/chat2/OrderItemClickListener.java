/*
 * Handles taps on the order list by fetching the tapped row's item from the fragment's adapter,
 * using the position the list passes in.
 */
package com.game.hl.chat2;

import android.view.View;
import android.widget.AdapterView;

/**
 * Order点击监听
 *
 */
final class OrderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private ServantOrderFragment fragment;

    OrderItemClickListener(ServantOrderFragment servantOrderFragment) {
        this.fragment = servantOrderFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.adapter.getItem(position);
    }
}
