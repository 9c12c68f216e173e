/*
 * Views of one contacts list row; the talk click listener reads checkBox from it to toggle
 * selection.
 */
package com.game.hl.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class UserLinkmanViewHolder {
    TextView titleView;
    ImageView avatarView;
    Button actionButton;
    CheckBox checkBox;
    ImageView vipIcon;
}
