/*
 * Click listener that dismisses the dialog held in LookServantInfoActivity's dialog field; the
 * field must be set before the click arrives.
 */
package com.game.hl.activity;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private LookServantInfoActivity activity;

    DismissClickListener(LookServantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}
