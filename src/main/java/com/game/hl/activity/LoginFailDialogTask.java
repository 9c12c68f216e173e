/*
 * Runnable that shows a prompt dialog on the login activity with a login-failed message and a
 * single confirm button, whose listener is given the dialog.
 */
package com.game.hl.activity;

import com.game.hl.view.normal.PromptDialog;

final class LoginFailDialogTask implements Runnable {
    private LoginActivity activity;

    LoginFailDialogTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PromptDialog dialog = new PromptDialog(activity, "提示", "登录失败，请重新登录");
        dialog.setSureText("确定");
        dialog.setSureListener(new LoginFailDismissListener(dialog));
        dialog.show();
    }
}
