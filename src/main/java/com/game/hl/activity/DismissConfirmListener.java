/*
 * Cancel handler that only dismisses the PromptDialog it holds. In ConfirmDeletePhotoTask,
 * pressing cancel deletes nothing.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

// 取消
final class DismissConfirmListener implements View.OnClickListener {

    private PromptDialog dialog;

    DismissConfirmListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
