/*
 * Closes the about screen by finishing the activity passed in, whenever the view it is attached to
 * is clicked.
 */
package com.game.hl.activity;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {
    private AboutActivity activity;

    AboutCloseListener(AboutActivity aboutActivity) {
        activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
