/*
 * Closes the given PromptDialog when the button it is attached to is clicked, as
 * LoginFailedDialogRunnable does with its confirm button.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

final class DialogDismissListener implements View.OnClickListener {

    private PromptDialog dialog;

    DialogDismissListener(PromptDialog paramPromptDialog) {
        this.dialog = paramPromptDialog;
    }

    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
