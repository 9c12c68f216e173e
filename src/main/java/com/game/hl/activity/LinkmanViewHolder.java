/*
 * Caches the child views of one contact row in the row's tag, so getView skips findViewById when a
 * row is reused.
 */
package com.game.hl.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 联系人列表项的视图holder
 */
final class LinkmanViewHolder {

	TextView nameText;
	TextView nameSecondText;
	ImageView photoImage;
	ImageView levelImage;
	Button talkButton;
	CheckBox checkBox;

}
