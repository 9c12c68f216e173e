/*
 * Caches a grid row's child views so recycled rows skip lookups.
 */
package com.game.hl.chat;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder{
	
	ImageView headView;
	ImageView authLabelView;
	TextView nameView;
}
