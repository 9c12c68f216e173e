/*
 * Handles the confirm button of the rating prompt that AppraiseDialogRunnable builds. It closes
 * that dialog, then opens AppraiseActivity for the order the runnable was created with.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;

import com.game.hl.view.normal.PromptDialog;

final class AppraiseDialogClickListener implements View.OnClickListener {
    private AppraiseDialogRunnable runnable;
    private PromptDialog dialog;

    AppraiseDialogClickListener(AppraiseDialogRunnable runnable, PromptDialog dialog) {
        this.runnable = runnable;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(runnable.activity, AppraiseActivity.class);
        // The runnable's message string goes out as the order_id extra, so AppraiseActivity gets
        // exactly the text the runnable was built with.
        intent.putExtra("order_id", runnable.message);
        runnable.activity.startActivity(intent);
    }
}
