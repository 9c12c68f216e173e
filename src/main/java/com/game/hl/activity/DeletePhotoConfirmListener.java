/*
 * Confirm button of the delete prompt. It closes the prompt, then asks the activity to delete the
 * photo and position that ConfirmDeletePhotoTask captured.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

final class DeletePhotoConfirmListener implements View.OnClickListener {

    private ConfirmDeletePhotoTask task;
    private PromptDialog dialog;

    DeletePhotoConfirmListener(ConfirmDeletePhotoTask task, PromptDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        task.activity.deletePhoto(task.photo, task.position);
    }

}
