package com.game.hl.activity;

import android.view.View;

import com.game.hl.R;

/**
 * Swaps the input bar layout between its active and normal background drawables as the watched
 * view gains or loses focus, so the bar reflects where typing will go.
 */
final class InputBarFocusListener implements View.OnFocusChangeListener {
    private ChatActivity activity;

    InputBarFocusListener(ChatActivity activity) {
        this.activity=activity;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            activity.editTextLayout.setBackgroundResource(R.drawable.input_bar_bg_active);
        else
            activity.editTextLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);
    }
}
