/*
 * Caches the views of one chat message row, so rebinding needs no lookups. These include the
 * avatar, name, time, send progress, status text, failure icon, three icons and a nested list.
 */
package com.game.hl.chat;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MessageViewHolder {
    RelativeLayout contentLayout;
    ImageView failIcon;
    ImageView avatar;
    TextView nameText;
    ProgressBar progressBar;
    TextView statusText;
    TextView timeText;
    ImageView firstIcon;
    ImageView secondIcon;
    ImageView thirdIcon;
    ListView messageList;
}
