/*
 * Runnable that asks the user to confirm deleting one photo. The prompt's confirm button goes to
 * DeletePhotoConfirmListener, which reads this task's photo and position. Cancel only closes the
 * prompt.
 */
package com.game.hl.activity;

import com.game.hl.entity.Photo;
import com.game.hl.view.normal.PromptDialog;

final class ConfirmDeletePhotoTask implements Runnable {

    /**
     * These fields are read when confirm is pressed, so they must still name the same photo and
     * list position at that time.
     */
    final ServantAddPhotoActivity activity;
    final Photo photo;
    final int position;

    ConfirmDeletePhotoTask(ServantAddPhotoActivity activity, Photo photo, int position) {
        this.activity = activity;
        this.photo = photo;
        this.position = position;
    }

    @Override
    public void run() {
        PromptDialog dialog = new PromptDialog(activity, "提示", "确定删除此照片吗？");
        dialog.setSureText("确定");
        dialog.setSureListener(new DeletePhotoConfirmListener(ConfirmDeletePhotoTask.this, dialog));
        dialog.setCancelText("取消");
        dialog.setCancelListener(new DismissConfirmListener(dialog));
        dialog.show();
    }

}
