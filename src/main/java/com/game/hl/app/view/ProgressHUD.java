/*
 * Builds its view in code with no layout file: a vertical panel with a spinner over a text view,
 * set as the dialog content on a see-through window. The static show builds, fills and shows one
 * in a single call, and setMessage can change the text later while the dialog is open.
 */
package com.game.hl.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog: a spinner on a dark rounded panel in the middle of the screen, with an
 * optional message under it. An empty message hides the text line.
 */
public class ProgressHUD extends Dialog {

    private final TextView messageView;

    public ProgressHUD(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes are in density-independent pixels, converted by dp; at density 2, 16 dp gives 32
        // px of padding.
        int pad = dp(context, 16);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Alpha 204 of 255 makes the panel about 80% opaque black.
        bg.setColor(Color.argb(204, 0, 0, 0));
        bg.setCornerRadius(dp(context, 8));
        panel.setBackgroundDrawable(bg);
        panel.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad / 2, 0, 0);
        // The text starts hidden, so a dialog with no message shows only the spinner.
        messageView.setVisibility(TextView.GONE);
        panel.addView(messageView);
        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            // The window's own background is made transparent so only the rounded panel shows, and
            // a dim of 0.2 darkens the screen behind only lightly.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.2f);
        }
        // A tap outside never closes the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // Null or empty text hides the line, so the panel shrinks back to just the spinner.
        messageView.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
    }

    /**
     * Builds, shows and returns a loading dialog. A cancelable one closes on the back key.
     */
    public static ProgressHUD show(Context context, CharSequence message, boolean cancelable) {
        ProgressHUD hud = new ProgressHUD(context);
        hud.setMessage(message);
        hud.setCancelable(cancelable);
        hud.show();
        return hud;
    }

    private static int dp(Context context, float value) {
        // applyDimension returns a float, and the cast truncates it, so 1.5 px becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
