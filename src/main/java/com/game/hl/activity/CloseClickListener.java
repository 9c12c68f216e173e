/*
 * Click listener that finishes LookServantEvaluateActivity, closing the evaluation screen when the
 * bound view is tapped.
 */
package com.game.hl.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private LookServantEvaluateActivity activity;

    CloseClickListener(LookServantEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
