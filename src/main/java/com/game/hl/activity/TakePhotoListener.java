/*
 * Camera choice of the photo action sheet. It dismisses the sheet, then starts
 * ImagePicker.captureImage from the activity that ShowPhotoChoiceTask holds. The current photo
 * type is kept.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.ZCrop.ImagePicker;
import com.game.hl.view.normal.ActionSheetDialog;

// 拍照
final class TakePhotoListener implements View.OnClickListener {

    private ShowPhotoChoiceTask task;
    private ActionSheetDialog dialog;

    TakePhotoListener(ShowPhotoChoiceTask task, ActionSheetDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ImagePicker.captureImage(task.activity);
    }

}
