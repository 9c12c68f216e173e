package com.game.hl.activity;

import android.widget.Button;

/**
 * 标签viewHolder
 * @ClassName: TagViewHolder
 */
final class TagViewHolder {
	/**
	 * Cached tag button, so recycled grid cells skip findViewById.
	 */
	Button button;
}
