/*
 * Handles the confirm button of the prompt built by AppraiseDialogSecondRunnable. It closes the
 * dialog and starts AppraiseActivity, with the runnable's message as order_id, the same way
 * AppraiseDialogClickListener does.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;

import com.game.hl.view.normal.PromptDialog;

final class AppraiseDialogSecondClickListener implements View.OnClickListener {
    private AppraiseDialogSecondRunnable runnable;
    private PromptDialog dialog;

    AppraiseDialogSecondClickListener(AppraiseDialogSecondRunnable runnable, PromptDialog dialog) {
        this.runnable = runnable;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(runnable.activity, AppraiseActivity.class);
        intent.putExtra("order_id", runnable.message);
        runnable.activity.startActivity(intent);
    }
}
