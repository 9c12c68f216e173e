/*
 * Shows a prompt telling the user the login failed and asking them to log in again; its confirm
 * button just closes the dialog.
 */
package com.game.hl.activity;

import com.game.hl.view.normal.PromptDialog;

final class LoginFailedDialogRunnable implements Runnable {

    private FirstActivity activity;

    LoginFailedDialogRunnable(FirstActivity paramFirstActivity) {
        this.activity = paramFirstActivity;
    }

    public void run() {
        PromptDialog dialog = new PromptDialog(this.activity, "提示",
            "登录失败，请重新登录");
        dialog.setSureText("确定");
        dialog.setSureListener(new DialogDismissListener(dialog));
        dialog.show();
    }
}
