package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

/**
 * Gives up the edit, as the dialog says: closes the screen without saving the QQ field.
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
        this.activity.finish();
    }
}
