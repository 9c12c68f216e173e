package com.game.hl.chat2;

import android.view.View;

import java.util.Timer;

/**
 * Double-tap to scroll the conversation list back to the top.
 */
final class BackToTopClickListener implements View.OnClickListener {

    private static final Timer RESET_TIMER = new Timer(true);

    private UserChatFragment owner;

    BackToTopClickListener(UserChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // First tap arms the flag for two seconds; a second tap within that time scrolls to the top
        if (!UserChatFragment.loaded) {
            // The flag is static, so it is shared by every fragment instance, as is the timer that
            // clears it.
            UserChatFragment.loaded = true;
            RESET_TIMER.schedule(new ResetBackToTopTask(), 2000);
        } else {
            owner.contactList.setSelection(0);
        }
    }
}
