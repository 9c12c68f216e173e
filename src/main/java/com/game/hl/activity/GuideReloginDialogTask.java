/*
 * Shows a prompt saying login failed and asking the user to log in again; its confirm button is
 * wired to a GuideReloginDismissListener given the same dialog.
 */
package com.game.hl.activity;

import com.game.hl.view.normal.PromptDialog;

/**
 * 重新登录的对话框
 */
final class GuideReloginDialogTask implements Runnable {
    private GuideActivity activity;
    
    GuideReloginDialogTask(GuideActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        PromptDialog pd = new PromptDialog(activity, "提示", "登录失败，请重新登录");
        pd.setSureText("确定");
        pd.setSureListener(new GuideReloginDismissListener(pd));
        pd.show();
    }
}
