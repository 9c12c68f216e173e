/*
 * Holds a quick-order row's three text views and is stored as the row's tag.
 */
package com.game.hl.activity;

import android.widget.TextView;

final class QuickOrderItemHolder {

	TextView timeView;
	TextView contentView;
	TextView moneyView;
}
