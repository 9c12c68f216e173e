package com.game.hl.activity;

import android.view.View;

import com.game.hl.utils.PrefUtils;
import com.game.hl.view.normal.PromptDialog;

final class AuthHeadConfirmListener implements View.OnClickListener {
    private PromptDialog dialog;
    private AuthHeadActivity activity;

    AuthHeadConfirmListener(AuthHeadActivity authHeadActivity, PromptDialog promptDialog) {
        activity = authHeadActivity;
        dialog = promptDialog;
    }

    @Override
    public final void onClick(View view) {
        // Both the small and big paths are saved under the auth keys before the dialog is
        // dismissed and the screen is closed.
        PrefUtils.putString("auth_pathInfo_smallPath", activity.pathInfo.smallPath);
        PrefUtils.putString("auth_pathInfo_bigPath", activity.pathInfo.bigPath);
        dialog.dismiss();
        activity.finish();
    }
}
