/*
 * Returns true so that long presses are consumed and trigger nothing further.
 */
package com.game.hl.chat;

import android.view.View;

final class ConsumeLongClickListener implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
