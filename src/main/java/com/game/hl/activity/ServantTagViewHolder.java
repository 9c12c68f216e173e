/*
 * Carries the single button of one tag item.
 */
package com.game.hl.activity;

import android.widget.Button;

/**
 * 标签viewHolder
 * @ClassName: ServantTagViewHolder
 */
final class ServantTagViewHolder {
	Button button;
}
