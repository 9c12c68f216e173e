/*
 * Handles the album choice of the avatar action sheet: it closes the sheet first, then passes the
 * activity held by the owning AvatarPickRunnable to ImagePicker.pickImage.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.ZCrop.ImagePicker;
import com.game.hl.view.normal.ActionSheetDialog;

final class AlbumPickClickListener implements View.OnClickListener {
    private AvatarPickRunnable parent;
    private ActionSheetDialog dialog;
    AlbumPickClickListener(AvatarPickRunnable parent, ActionSheetDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        ImagePicker.pickImage(parent.activity);
    }
}
