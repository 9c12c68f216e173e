/*
 * Holds a tag row's CheckBox so recycled views skip findViewById.
 */
package com.game.hl.activity;

import android.widget.CheckBox;

final class TagViewHolder {
	CheckBox checkBox;

}
