/*
 * Confirm button of the AuthVoiceActivity prompt dialog. It closes the dialog first and then has
 * the activity save its result and finish.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

final class AuthVoiceDismissListener implements View.OnClickListener {
    private PromptDialog dialog;
    private AuthVoiceActivity activity;

    AuthVoiceDismissListener(AuthVoiceActivity authVoiceActivity, PromptDialog promptDialog) {
        activity = authVoiceActivity;
        dialog = promptDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.saveAndFinish();
    }
}
