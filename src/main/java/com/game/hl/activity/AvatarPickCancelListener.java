/*
 * Cancel entry of the avatar action sheet. A click only dismisses the sheet it was built with and
 * picks nothing.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.ActionSheetDialog;

/**
 * 点击时弹出菜单的消失事件
 *
 */
final class AvatarPickCancelListener implements View.OnClickListener {

    private ActionSheetDialog dialog;

    AvatarPickCancelListener(ActionSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public  final void onClick(View v) {
        dialog.dismiss();
    }

}
