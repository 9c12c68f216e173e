/*
 * Groups the text and image views of one conversation row so they are kept together.
 */
package com.game.hl.chat2;

import android.widget.ImageView;
import android.widget.TextView;

final class ConversationViewHolder {

    TextView nameView;

    TextView statusView;

    TextView promptView;

    TextView timeView;

    ImageView photoView;

    ImageView notifyView;

    ImageView levelView;
}
