/*
 * Watches the sign edit box. onTextChanged keeps the latest text and refreshes the counter label,
 * and afterTextChanged trims the input once that text is longer than the activity's wordLimit.
 */
package com.game.hl.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 个人简介编辑框文字监听
 */
final class SignTextWatcher implements TextWatcher {

	private ServantSignActivity activity;
	private CharSequence previousText;
	private int selectionStart;
	private int selectionEnd;

	SignTextWatcher(ServantSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		int number = activity.wordLimit - editable.length();
		selectionStart = activity.signEdit.getSelectionStart();
		selectionEnd = activity.signEdit.getSelectionEnd();
		// When over the limit, the character just before the cursor is deleted. For example, a
		// cursor at 201 removes range 200 to 201. The saved cursor position is then restored,
		// because setText moves the cursor.
		if (previousText.length() > activity.wordLimit) {
			editable.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			activity.signEdit.setText(editable);
			activity.signEdit.setSelection(tempSelection);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		previousText = s;
		// The label shows the current length over 200, for example "57/200".
		activity.remindText.setText(activity.signEdit.getText().toString().length() + "/" + "200");
	}

}
