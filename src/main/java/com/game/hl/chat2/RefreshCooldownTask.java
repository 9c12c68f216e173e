/*
 * Timer task that clears ServantOrderFragment.refreshLocked, ending the two-second window that
 * RefreshClickListener opens.
 */
package com.game.hl.chat2;

import java.util.TimerTask;

/**
 * 刷新倒计时
 */

final class RefreshCooldownTask extends TimerTask {
    @Override
    public final void run() {
        ServantOrderFragment.refreshLocked = Boolean.valueOf(false);
    }
}
