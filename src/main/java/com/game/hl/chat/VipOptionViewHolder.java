/*
 * Caches the option button of one VIP question option row.
 */
package com.game.hl.chat;

import android.widget.Button;

final class VipOptionViewHolder {
    Button button;
}
