/*
 * Caches the thumbnail ImageView of a photo grid cell so recycled cells skip findViewById.
 */
package com.game.hl.activity;

import android.widget.ImageView;

final class PhotoViewHolder {
	ImageView image;
}
