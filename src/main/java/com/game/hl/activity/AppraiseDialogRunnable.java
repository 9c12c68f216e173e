/*
 * Builds and shows a prompt asking the user to rate an order, with confirm and cancel buttons.
 * Only the confirm button gets a listener, and that listener closes the prompt and opens the
 * rating screen.
 */
package com.game.hl.activity;

import com.game.hl.view.normal.PromptDialog;

final class AppraiseDialogRunnable implements Runnable {
    final ChatActivity activity;
    /**
     * Read by AppraiseDialogClickListener as the order_id extra.
     */
    final String message;

    AppraiseDialogRunnable(ChatActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public final void run() {
        PromptDialog dialog = new PromptDialog(activity, "温馨提示", "喜欢我就来“订单评价”给我打个分吧。么么哒！");
        dialog.setSureText("确定");
        dialog.setCancelText("取消");
        dialog.setSureListener(new AppraiseDialogClickListener(this, dialog));
        dialog.show();
    }
}
