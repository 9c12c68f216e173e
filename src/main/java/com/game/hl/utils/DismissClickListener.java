/*
 * Click listener that closes the PromptDialog given to it; the prompt helpers here use it as the
 * sure-button action.
 */
package com.game.hl.utils;

import android.view.View;

import com.game.hl.view.normal.PromptDialog;

final class DismissClickListener
	implements android.view.View.OnClickListener
{
	private PromptDialog dialog;
	DismissClickListener(PromptDialog dialog)
	{
		this.dialog = dialog;
	}
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
