package com.game.hl.activity;

import com.game.hl.view.normal.PromptDialog;

/**
 * Shows the same rating prompt and texts as AppraiseDialogRunnable. Its confirm button is wired to
 * AppraiseDialogSecondClickListener, which closes the prompt and opens AppraiseActivity for the
 * stored order.
 */
final class AppraiseDialogSecondRunnable implements Runnable {
    final ChatActivity activity;
    final String message;

    AppraiseDialogSecondRunnable(ChatActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public final void run() {
        PromptDialog dialog = new PromptDialog(activity, "温馨提示", "喜欢我就来“订单评价”给我打个分吧。么么哒！");
        dialog.setSureText("确定");
        dialog.setCancelText("取消");
        dialog.setSureListener(new AppraiseDialogSecondClickListener(this, dialog));
        dialog.show();
    }
}
