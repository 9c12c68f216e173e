package com.game.hl.chat2;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Double-tap to scroll the conversation list back to the top.
 */
final class BackToTopClickListener implements View.OnClickListener {

    private UserChatFragment owner;

    BackToTopClickListener(UserChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // First tap arms the flag for two seconds; a second tap within that time scrolls to the top
        if (!UserChatFragment.loaded) {
            // The flag is static, so it is shared by every fragment instance. Each arm creates a
            // new Timer.
            UserChatFragment.loaded = true;
            final Timer timer = new Timer();
            final ResetBackToTopTask reset = new ResetBackToTopTask();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        reset.run();
                    } finally {
                        timer.cancel();
                    }
                }
            }, 2000);
        } else {
            owner.contactList.setSelection(0);
        }
    }
}
