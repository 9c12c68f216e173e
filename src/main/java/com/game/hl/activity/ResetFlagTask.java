/*
 * Timer task that clears CommentGirlListActivity's static loaded flag when it runs, on the timer's
 * thread.
 */
package com.game.hl.activity;

import java.util.TimerTask;

final class ResetFlagTask extends TimerTask {
    @Override
    public final void run() {
        CommentGirlListActivity.loaded = false;
    }
}
