/*
 * Caches the title TextView of a pay-money prop row so recycled rows skip findViewById.
 */
package com.game.hl.activity;

import android.widget.TextView;

final class PayMoneyPropViewHolder {
	TextView title;
}
