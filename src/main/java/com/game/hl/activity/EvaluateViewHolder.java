package com.game.hl.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of EvaluateAdapter, kept as the row's tag.
 */
final class EvaluateViewHolder {
	ImageView headImage;
	TextView nameText;
	TextView contentText;
	CheckBox checkBox;
}
