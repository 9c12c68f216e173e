/*
 * Handles the choice made in the photo source dialog for AuthHeadActivity: item 0 opens the image
 * picker, and any other item starts a camera capture.
 */
package com.game.hl.activity;

import android.content.DialogInterface;

import com.game.hl.view.ZCrop.ImagePicker;

final class AuthHeadDialogListener implements DialogInterface.OnClickListener {
    private AuthHeadActivity activity;

    AuthHeadDialogListener(AuthHeadActivity authHeadActivity) {
        activity = authHeadActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            ImagePicker.pickImage(activity);
        } else {
            ImagePicker.captureImage(activity);
        }
    }
}
