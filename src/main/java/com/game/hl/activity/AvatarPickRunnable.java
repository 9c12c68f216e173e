/*
 * Builds and shows a three-button action sheet on AngelBaseInfoActivity for choosing an avatar
 * source: take a photo, pick from the album, or cancel. Every button listener receives the same
 * dialog so it can dismiss it, and the album listener reaches the activity through this runnable's
 * field.
 */
package com.game.hl.activity;

import com.game.hl.view.normal.ActionSheetDialog;

final class AvatarPickRunnable implements Runnable {

    final AngelBaseInfoActivity activity;

    AvatarPickRunnable(AngelBaseInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);

        dialog.setFirstText("拍照上传");
        dialog.setFirstListener(new AvatarTakePhotoClickListener(this, dialog));

        dialog.setSecondText("从相册上传");
        dialog.setSecondListener(new AlbumPickClickListener(this, dialog));

        dialog.setCancelText("取消");
        dialog.setCancelListener(new AvatarPickCancelListener(dialog));

        dialog.show();
    }

}
