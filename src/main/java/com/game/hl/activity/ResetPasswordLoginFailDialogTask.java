/*
 * Meant to be posted to the UI thread. The OK button is wired to DialogFinishListener, which
 * receives this task and the dialog it must dismiss.
 */
package com.game.hl.activity;

import com.game.hl.view.normal.PromptDialog;

// 登录失败，显示弹出框，点击确定后关闭当前页面
final class ResetPasswordLoginFailDialogTask implements Runnable {
    final ResetPasswordActivity activity;
    
    ResetPasswordLoginFailDialogTask(ResetPasswordActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void run() {
        PromptDialog dialog = new PromptDialog(activity, "提示", "登录失败，请重新登录");
        dialog.setSureText("确定");
        dialog.setSureListener(new DialogFinishListener(ResetPasswordLoginFailDialogTask.this, dialog));
        dialog.show();
    }

}
