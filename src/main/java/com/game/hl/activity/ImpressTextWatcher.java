/*
 * Keeps the evaluation text within activity.avatarRadius characters, while the counter beside it
 * shows the current length over a fixed 200. onTextChanged saves the latest text and updates that
 * counter. afterTextChanged then checks the saved text and, when it is over the limit, cuts the
 * character before the cursor and puts the text and cursor back.
 */
package com.game.hl.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ImpressTextWatcher implements TextWatcher {
    private CharSequence lastText;
    private int selEnd, selStart;
    private ImpressEvaluationActivity activity;
    
    ImpressTextWatcher(ImpressEvaluationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
        activity.wordRemindText.setText(activity.contentText.getText().toString().length() + "/200");
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        int number = activity.avatarRadius - s.length();
        selStart = activity.contentText.getSelectionStart();
        selEnd = activity.contentText.getSelectionEnd();
        
        if (lastText.length() > activity.avatarRadius) {
            s.delete(selStart - 1, selEnd);
            int tempSelection = selStart;
            // setText runs this watcher again on the shortened text.
            activity.contentText.setText(s);
            activity.contentText.setSelection(tempSelection);
        }
    }
}
