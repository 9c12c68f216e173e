/*
 * Timer task that clears LookServantEvaluateActivity's static loaded flag when it fires.
 */
package com.game.hl.activity;

import java.util.TimerTask;

final class ResetScrollFlagTask extends TimerTask {
    @Override
    public final void run() {
        LookServantEvaluateActivity.loaded = false;
    }
}
