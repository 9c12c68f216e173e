/*
 * Caches the avatar, name and content views of one evaluation row so that a recycled row needs no
 * repeated lookups.
 */
package com.game.hl.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class AssessViewHolder {
    ImageView headImage;
    TextView nameText;
    TextView contentText;

    private AssessViewHolder() {
    }

    AssessViewHolder(byte b) {
        this();
    }
}
