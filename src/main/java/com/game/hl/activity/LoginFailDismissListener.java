/*
 * Click listener that only dismisses the prompt dialog passed in at construction, used for a
 * failed login.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

final class LoginFailDismissListener implements View.OnClickListener {
    private PromptDialog dialog;

    LoginFailDismissListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
