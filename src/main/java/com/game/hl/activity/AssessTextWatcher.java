/*
 * Limits the comment field of an AppraiseActivity. Each text change updates the counter to the
 * current length over 20. When the text grows past the activity's maxLength, the character just
 * before the cursor is removed.
 */
package com.game.hl.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class AssessTextWatcher implements TextWatcher {
    private CharSequence lastText;
    private AppraiseActivity activity;
    private int selectionEnd;
    private int selectionStart;

    AssessTextWatcher(AppraiseActivity appraiseActivity) {
        activity = appraiseActivity;
    }

    @Override
    public final void afterTextChanged(Editable et) {
        int i = activity.maxLength;
        et.length();
        selectionStart = activity.commentEdit.getSelectionStart();
        selectionEnd = activity.commentEdit.getSelectionEnd();
        // onTextChanged runs before this method, so lastText already holds the new text. For
        // example, with maxLength 20 and a 21st character typed, the one character before the
        // cursor is deleted and the cursor is placed back at the old selection start.
        if (lastText.length() > activity.maxLength) {
            et.delete(selectionStart - 1, selectionEnd);
            i = selectionStart;
            activity.commentEdit.setText(et);
            activity.commentEdit.setSelection(i);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence seq, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence seq, int i, int i2, int i3) {
        lastText = seq;
        activity.wordRemindText.setText(activity.commentEdit.getText().toString().length() + "/20");
    }
}
