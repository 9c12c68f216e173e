package com.game.hl.activity;

import android.view.View;

import com.game.hl.utils.PrefUtils;
import com.game.hl.view.normal.PromptDialog;

/**
 * Confirm button of the prompt dialog. It closes the dialog, stores the trimmed QQ field under
 * "auth_qq", then leaves the screen.
 */
final class AuthInfoConfirmListener implements View.OnClickListener {
    private AngelAuthInfoActivity activity;
    private PromptDialog dialog;
    AuthInfoConfirmListener(AngelAuthInfoActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        PrefUtils.put("auth_qq", activity.qqEdit.getText().toString().trim());
        activity.finish();
    }
}
