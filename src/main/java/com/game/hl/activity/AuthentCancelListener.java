/*
 * Click handler for a prompt dialog on the authentication screen: it dismisses the dialog first,
 * then finishes AngelAuthentActivity so the user leaves the screen.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

final class AuthentCancelListener implements View.OnClickListener {

    private AngelAuthentActivity activity;
    private PromptDialog dialog;

    AuthentCancelListener(AngelAuthentActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
