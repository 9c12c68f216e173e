/*
 * Take-photo entry of the avatar action sheet, built by AvatarPickRunnable. It reaches the
 * activity through that runnable's activity field instead of holding its own.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.ZCrop.ImagePicker;
import com.game.hl.view.normal.ActionSheetDialog;

/**
 * Dismisses the sheet first, then calls ImagePicker.captureImage with the base info activity.
 */
final class AvatarTakePhotoClickListener implements View.OnClickListener {
    private AvatarPickRunnable parent;
    private ActionSheetDialog dialog;
    AvatarTakePhotoClickListener(AvatarPickRunnable parent, ActionSheetDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        ImagePicker.captureImage(parent.activity);
    }
}
