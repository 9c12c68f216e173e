/*
 * Builds a full-width sheet pinned to the bottom of the window from the dialog_action_sheet
 * layout. Both text setters go through setChoiceText. It hides a row with empty text and shows the
 * divider only while both choice rows are visible, so the texts can be set in any order. The
 * constructor starts with both choices hidden and gives the cancel row a listener that closes the
 * sheet. A touch outside the sheet also cancels it.
 */
package com.game.hl.view.normal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.game.hl.R;

/**
 * A sheet of choices at the bottom of the screen: a first and a second choice (e.g. camera and
 * album) and a cancel row. A choice without text is hidden. Each choice runs its listener, which
 * closes the sheet itself; the cancel row closes the sheet when it has no listener.
 */
public final class ActionSheetDialog extends Dialog {

    private final TextView firstView;
    private final TextView secondView;
    private final TextView cancelView;
    private final View divider;

    public ActionSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action_sheet);
        firstView = (TextView) findViewById(R.id.action_sheet_first);
        secondView = (TextView) findViewById(R.id.action_sheet_second);
        cancelView = (TextView) findViewById(R.id.action_sheet_cancel);
        divider = findViewById(R.id.action_sheet_divider);
        // This default closes the sheet until setCancelListener replaces it.
        cancelView.setOnClickListener(new DismissListener());
        // Null text hides both choice rows, and with them the divider, until a caller sets the
        // texts.
        setFirstText(null);
        setSecondText(null);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own background show in place of
            // the dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
    }

    public void setFirstText(String text) {
        setChoiceText(firstView, text);
    }

    public void setFirstListener(View.OnClickListener listener) {
        firstView.setOnClickListener(listener);
    }

    public void setSecondText(String text) {
        setChoiceText(secondView, text);
    }

    public void setSecondListener(View.OnClickListener listener) {
        secondView.setOnClickListener(listener);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    public void setCancelListener(View.OnClickListener listener) {
        // Passing null puts the closing listener back, so the cancel row never ends up with no
        // action.
        cancelView.setOnClickListener(listener != null ? listener : new DismissListener());
    }

    private void setChoiceText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // Visibility is read back after the change, so the divider follows both rows. Setting the
        // first text to "" while the second is shown hides the divider.
        boolean both = firstView.getVisibility() == View.VISIBLE
                && secondView.getVisibility() == View.VISIBLE;
        divider.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    private final class DismissListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
