/*
 * Double-tap handler: a first tap sets the static loaded flag and schedules its reset two seconds
 * later, and a second tap within that window scrolls commentListView to the first row.
 */
package com.game.hl.activity;

import android.view.View;

import java.util.Timer;

final class ScrollTopClickListener implements View.OnClickListener {
    /**
     * A daemon timer shared by every instance, so a pending reset does not keep the process alive.
     */
    private static final Timer RESET_TIMER = new Timer(true);

    private LookServantEvaluateActivity activity;

    ScrollTopClickListener(LookServantEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!LookServantEvaluateActivity.loaded) {
            LookServantEvaluateActivity.loaded = true;
            RESET_TIMER.schedule(new ResetScrollFlagTask(), 2000L);
        } else {
            activity.commentListView.setSelection(0);
        }
    }
}
