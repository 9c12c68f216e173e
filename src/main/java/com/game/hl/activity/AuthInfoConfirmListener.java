package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

/**
 * Confirm button of the prompt dialog. It closes the dialog and leaves the screen without saving
 * the QQ field, as the dialog says.
 */
final class AuthInfoConfirmListener implements View.OnClickListener {
    private AngelAuthInfoActivity activity;
    private PromptDialog dialog;
    AuthInfoConfirmListener(AngelAuthInfoActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
