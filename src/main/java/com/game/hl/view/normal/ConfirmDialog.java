/*
 * Builds a two-button dialog from the dialog_confirm layout, 80% of the screen wide, with the
 * system cancel and ok labels until the setters replace them. Both buttons use a ButtonListener,
 * which tells them apart by identity: a confirm click goes to the stored listener when one is set,
 * and every other click closes the dialog. The buttons and divider are package-visible so a
 * subclass can hide parts, as TipDialog does.
 */
package com.game.hl.view.normal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.game.hl.R;

/**
 * A question with two buttons. The cancel button closes the dialog; the confirm button runs the
 * confirm listener (which is handed the dialog and closes it), or closes the dialog when there is
 * none.
 */
public class ConfirmDialog extends Dialog {

    final Button cancelButton;
    final Button confirmButton;
    final View buttonDivider;
    private View.OnClickListener confirmListener;

    public ConfirmDialog(Context context, String title, String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.confirm_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.confirm_dialog_text)).setText(text);
        cancelButton = (Button) findViewById(R.id.confirm_dialog_cancel);
        confirmButton = (Button) findViewById(R.id.confirm_dialog_ok);
        buttonDivider = findViewById(R.id.confirm_dialog_divider);
        cancelButton.setText(android.R.string.cancel);
        confirmButton.setText(android.R.string.ok);
        cancelButton.setOnClickListener(new ButtonListener());
        confirmButton.setOnClickListener(new ButtonListener());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // For example, a 1080-pixel-wide screen gives (int) (1080 * 0.8) = 864 pixels; the
            // height wraps the content.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        // The listener is read at click time, so it can be changed at any point, and null brings
        // back plain closing.
        confirmListener = listener;
    }

    private final class ButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // With a listener set, it receives the clicked button view v, and nothing here closes
            // the dialog.
            if (v == confirmButton && confirmListener != null) {
                confirmListener.onClick(v);
            } else {
                dismiss();
            }
        }
    }
}
