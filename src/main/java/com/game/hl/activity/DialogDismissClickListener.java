package com.game.hl.activity;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

/**
 * A generic button handler whose only action is to dismiss the PromptDialog it was given.
 */
final class DialogDismissClickListener implements View.OnClickListener {
    private PromptDialog dialog;
    DialogDismissClickListener(PromptDialog dialog) {
        this.dialog=dialog;
    }
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
