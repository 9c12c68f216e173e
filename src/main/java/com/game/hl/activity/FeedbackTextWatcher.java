/*
 * Keeps the feedback box within the activity's maxLength and updates a counter that shows the
 * typed length against a fixed 120. For each edit, onTextChanged runs first and stores the new
 * text, which afterTextChanged then checks.
 */
package com.game.hl.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 反馈内容输入框的字数限制TextWatcher
 */
final class FeedbackTextWatcher implements TextWatcher {
    /**
     * Set in onTextChanged, which fires before afterTextChanged reads it.
     */
    private CharSequence lastText;
    /**
     * 记录光标的位置.并以此记录光标的所在位置
     */
    private int selectionStart;
    /**
     * 选中区域的结束位置
     */
    private int selectionEnd;
    private FeedbackActivity activity;


    FeedbackTextWatcher(FeedbackActivity paramFeedbackActivity) {
        this.activity = paramFeedbackActivity;
    }

    public void afterTextChanged(Editable paramEditable) {
        int maxLength = this.activity.maxLength;
        paramEditable.length();
        this.selectionStart = this.activity.feedbackEdit.getSelectionStart();
        this.selectionEnd = this.activity.feedbackEdit.getSelectionEnd();
        if (this.lastText.length() > this.activity.maxLength) {
            // Cuts from the character just before the cursor to the selection end. With maxLength
            // 120 and a 121st character typed at the end, the cursor sits at 121 and index 120 is
            // removed.
            paramEditable.delete(this.selectionStart - 1, this.selectionEnd);
            // setText re-enters this watcher, so keep the cursor position first
            int selection = this.selectionStart;
            this.activity.feedbackEdit.setText(paramEditable);
            this.activity.feedbackEdit.setSelection(selection);
        }
    }

    public void beforeTextChanged(CharSequence paramCharSequence,
            int paramInt1, int paramInt2, int paramInt3) {
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
            int paramInt2, int paramInt3) {
        this.lastText = paramCharSequence;
        this.activity.wordRemindText.setText(this.activity.feedbackEdit
                .getText().toString().length()
                + "/120");
    }
}
