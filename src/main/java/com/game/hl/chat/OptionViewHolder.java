/*
 * Caches the option button of one question option row.
 */
package com.game.hl.chat;

import android.widget.Button;

final class OptionViewHolder {
	Button button;
}
