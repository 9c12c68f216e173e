package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.ActionSheetDialog;

// 取消
final class CancelPhotoDialogListener implements View.OnClickListener {

    private ShowPhotoChoiceTask task;
    private ActionSheetDialog dialog;

    CancelPhotoDialogListener(ShowPhotoChoiceTask task, ActionSheetDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel choice also resets the photo type. The camera and album choices do not.
        task.activity.resetPhotoType();
        dialog.dismiss();
    }
}
