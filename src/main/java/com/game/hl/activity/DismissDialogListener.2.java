package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

/**
 * Closes the given PromptDialog and does nothing else. The activity stays open.
 */
final class DismissDialogListener implements View.OnClickListener {

    private PromptDialog dialog;
    
    DismissDialogListener(PromptDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
    
}
