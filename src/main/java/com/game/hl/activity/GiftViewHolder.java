/*
 * Caches a gift row's icon, name and price views so getView can skip repeated findViewById calls.
 */
package com.game.hl.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class GiftViewHolder {

	ImageView iconView;
	TextView nameView;
	TextView moneyView;
}
