package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.ActionSheetDialog;

/**
 * 点击时弹出菜单的消失事件
 *
 */
final class DismissClickListener3 implements View.OnClickListener {

    private ActionSheetDialog dialog;

    DismissClickListener3(ActionSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public  final void onClick(View v) {
        dialog.dismiss();
    }

}
