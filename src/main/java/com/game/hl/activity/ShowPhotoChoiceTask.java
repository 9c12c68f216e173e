/*
 * Runnable that shows the photo-source action sheet for ServantAddPhotoActivity, with camera,
 * album and cancel options. Each handler receives this task and the dialog, so it can dismiss the
 * sheet and reach the activity.
 */
package com.game.hl.activity;

import com.game.hl.view.normal.ActionSheetDialog;

final class ShowPhotoChoiceTask implements Runnable {

    /**
     * The three handlers reach the activity through this field.
     */
    final ServantAddPhotoActivity activity;

    ShowPhotoChoiceTask(ServantAddPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setFirstText("拍照上传");
        dialog.setFirstListener(new TakePhotoListener(ShowPhotoChoiceTask.this, dialog));
        dialog.setSecondText("从相册上传");
        dialog.setSecondListener(new PickAlbumListener(ShowPhotoChoiceTask.this, dialog));
        dialog.setCancelText("取消");
        dialog.setCancelListener(new CancelPhotoDialogListener(ShowPhotoChoiceTask.this, dialog));
        dialog.show();
    }

}
