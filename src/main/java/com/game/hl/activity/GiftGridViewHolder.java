/*
 * Views of one gift grid cell: icon, name and count text.
 */
package com.game.hl.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class GiftGridViewHolder {
	ImageView icon;
	TextView name;
    TextView count;
}
