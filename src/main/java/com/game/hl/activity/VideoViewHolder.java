/*
 * Holds the thumbnail view that VideoGridAdapter stores as a cell's tag for reuse.
 */
package com.game.hl.activity;

import android.widget.ImageView;

final class VideoViewHolder {
    ImageView thumbnail;
}
