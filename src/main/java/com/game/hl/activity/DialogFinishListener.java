/*
 * Button handler for the prompt made by ResetPasswordLoginFailDialogTask. It dismisses the prompt,
 * then finishes the activity that task holds, which leaves the reset-password screen.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

final class DialogFinishListener implements View.OnClickListener {

    private ResetPasswordLoginFailDialogTask task;
    private PromptDialog dialog;

    DialogFinishListener(ResetPasswordLoginFailDialogTask task, PromptDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        task.activity.finish();
    }

}
