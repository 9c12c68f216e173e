package com.game.hl.view.normal;

import android.content.Context;
import android.view.View;

/**
 * A notice with a title, a text and one button. The button runs the confirm listener (which is
 * handed the dialog and closes it), or closes the dialog when there is none.
 */
public final class TipDialog extends ConfirmDialog {

    public TipDialog(Context context, String title, String text) {
        super(context, title, text);
        cancelButton.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);
    }

    public void setButtonText(String text) {
        setConfirmText(text);
    }
}
