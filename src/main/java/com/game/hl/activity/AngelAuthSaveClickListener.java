package com.game.hl.activity;

import android.view.View;

import com.game.hl.utils.PrefUtils;
import com.game.hl.view.normal.PromptDialog;

/**
 * Saves the QQ field and closes the screen.
 */
final class AngelAuthSaveClickListener implements View.OnClickListener
{
    private AngelAuthInfoActivity activity;
    private PromptDialog dialog;
    
    AngelAuthSaveClickListener(final AngelAuthInfoActivity activity, final PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    public final void onClick(final View view) {
        // The dialog is dismissed before the activity finishes.
        this.dialog.dismiss();
        // Saved trimmed under "auth_qq".
        PrefUtils.putString("auth_qq", this.activity.qqEdit.getText().toString().trim());
        this.activity.finish();
    }
}
