/*
 * Caches one category row's views and its grid adapter, so recycled rows skip view lookups and
 * adapter creation.
 */
package com.game.hl.chat;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.game.hl.view.normal.MyGridView;

final class ClassifyViewHolder {
    RelativeLayout moreLayout;
    ImageView icon;
    MyGridView gridView;
    ClassServantAdapter gridAdapter;
}
