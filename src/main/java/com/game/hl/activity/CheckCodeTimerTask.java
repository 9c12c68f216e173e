/*
 * Runs on the Timer's thread and hands each tick to the UI thread as a CheckCodeCountdownTask that
 * can reach this task.
 */
package com.game.hl.activity;

import java.util.TimerTask;

final class CheckCodeTimerTask extends TimerTask {
    final GetCheckCodeActivity activity;

    CheckCodeTimerTask(GetCheckCodeActivity paramGetCheckCodeActivity) {
        this.activity = paramGetCheckCodeActivity;
    }

    public void run() {
        this.activity.runOnUiThread(new CheckCodeCountdownTask(this));
    }
}
