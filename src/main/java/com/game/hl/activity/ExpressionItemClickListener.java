/*
 * Handles taps on the expression grid. Tapping an expression appends its smiley text to the chat
 * input; tapping the delete item removes one smiley tag or one character before the cursor.
 */
package com.game.hl.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.game.hl.chat.ExpressionAdapter;
import com.game.hl.utils.SmileUtils;

import java.lang.reflect.Field;

final class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
    private ChatActivity activity;
    private ExpressionAdapter adapter;
    ExpressionItemClickListener(ChatActivity activity, ExpressionAdapter adapter) {
        this.activity=activity;
        this.adapter=adapter;
    }
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String filename = adapter.getItem(position);
        // Any exception from the reflection lookup or the text edit is caught and dropped, so the
        // tap then changes nothing.
        try {
            // 0 is View.VISIBLE, so nothing happens while the keyboard-mode button is visible.
            if (activity.keyboardModeButton.getVisibility() != 0) {
                if (filename != "delete_expression") {
                    // The tapped item's name is used as the name of a public static String field
                    // on SmileUtils, and that field's value is turned into spannable smiley text.
                    Class<?> clz = Class.forName("com.game.hl.utils.SmileUtils");
                    Field field = clz.getField(filename);
                    activity.inputEditText.append(SmileUtils.getSmiledText(activity, (String) field.get(null)));
                } else {
                    if (!TextUtils.isEmpty(activity.inputEditText.getText())) {
                        int selectionStart = activity.inputEditText.getSelectionStart();
                        if (selectionStart > 0) {
                            String body = activity.inputEditText.getText().toString().substring(0, selectionStart);
                            // Example: for the text "ab[x]" with the cursor at 5, "[" sits at 2
                            // and faceChar is "[x]". If SmileUtils knows that key, characters 2 to
                            // 5 are removed; otherwise only the character at 4 is.
                            int i = body.lastIndexOf("[");
                            if (i != -1) {
                                CharSequence faceChar = body.substring(i, selectionStart);
                                if (SmileUtils.containsKey(faceChar.toString())) {
                                    activity.inputEditText.getEditableText().delete(i, selectionStart);
                                } else {
                                    activity.inputEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            } else {
                                // With no "[" before the cursor, a single character is deleted.
                                activity.inputEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
        }
	}
}
