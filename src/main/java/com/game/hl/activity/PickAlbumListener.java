/*
 * Album choice of the photo action sheet. It dismisses the sheet, then starts
 * ImagePicker.pickImage from the activity that ShowPhotoChoiceTask holds. Unlike cancel, it keeps
 * the current photo type.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.ZCrop.ImagePicker;
import com.game.hl.view.normal.ActionSheetDialog;

// 从相册选
final class PickAlbumListener implements View.OnClickListener {

    private ShowPhotoChoiceTask task;
    private ActionSheetDialog dialog;

    PickAlbumListener(ShowPhotoChoiceTask task, ActionSheetDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ImagePicker.pickImage(task.activity);
    }
}
