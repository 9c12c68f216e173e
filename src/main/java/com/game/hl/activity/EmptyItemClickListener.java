/*
 * Item click listener whose callback does nothing, so taps on list rows have no effect.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener {

    EmptyItemClickListener() {
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
                                  final int position, final long id) {
    }
}
