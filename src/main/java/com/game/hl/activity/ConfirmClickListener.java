/*
 * Handles the confirm button of a prompt dialog by closing it, saving the activity's draft and
 * then finishing the activity.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

/**
 * 点击时关闭对话框，保存后结束页面
 *
 */
final class ConfirmClickListener implements View.OnClickListener {

    private PromptDialog dialog;
    
    private AngelBaseInfoActivity activity;

    ConfirmClickListener(AngelBaseInfoActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public  final void onClick(View v) {
        // Dismiss comes before finish so the dialog is closed before its activity ends.
        dialog.dismiss();
        activity.saveDraft();
        activity.finish();
    }

}
