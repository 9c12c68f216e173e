/*
 * Clears the shared back-to-top flag, ending the two-second double-tap window.
 */
package com.game.hl.chat2;

import java.util.TimerTask;

final class ResetBackToTopTask extends TimerTask {

    @Override
    public final void run() {
        UserChatFragment.loaded = false;
    }
}
