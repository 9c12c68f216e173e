/*
 * Runnable that shows a one-button prompt saying registration failed and asking the user to check
 * the network. Confirm passes the same dialog to DismissDialogListener.
 */
package com.game.hl.activity;

import com.game.hl.view.normal.PromptDialog;

final class RegisterFailDialogTask implements Runnable {
    private RegisterActivity activity;

    RegisterFailDialogTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PromptDialog dialog = new PromptDialog(activity, "提示", "注册失败，检查一下你的网络");
        dialog.setSureText("确定");
        dialog.setSureListener(new DismissDialogListener(dialog));
        dialog.show();
    }
}
