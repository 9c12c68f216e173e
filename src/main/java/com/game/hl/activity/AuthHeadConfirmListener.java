package com.game.hl.activity;

import android.view.View;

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
        // The edit is given up as the dialog says: the new photo's paths are not saved.
        dialog.dismiss();
        activity.finish();
    }
}
