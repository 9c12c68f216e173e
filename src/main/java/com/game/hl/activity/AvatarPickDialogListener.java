/*
 * Routes the avatar source dialog choice: item 0 opens the gallery picker and any other item opens
 * the camera, both started from the activity passed in.
 */
package com.game.hl.activity;

import android.content.DialogInterface;

import com.game.hl.view.ZCrop.ImagePicker;

final class AvatarPickDialogListener implements DialogInterface.OnClickListener {
    private UpdateAuthentActivity activity;

    AvatarPickDialogListener(final UpdateAuthentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final DialogInterface dialogInterface, final int n) {
        if (n == 0) {
            ImagePicker.pickImage(this.activity);
        }
        else {
            ImagePicker.captureImage(this.activity);
        }
    }
}
