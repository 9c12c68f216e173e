/*
 * Keeps the group message input within activity.maxWordCount characters. onTextChanged saves the
 * latest text and shows the current length over the maximum. afterTextChanged then checks that
 * saved text and, if it is too long, cuts the character before the cursor and puts the text and
 * cursor back.
 */
package com.game.hl.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 群发消息的文本框监听器
 */
final class GroupMessageTextWatcher implements TextWatcher {
	/**
	 * Set in onTextChanged before afterTextChanged reads it within the same edit.
	 */
	private CharSequence lastText; // 上一次的文本
	private int selEnd, selStart; // 选择的开始位置和选择的结束位置
	private GroupSendMessageAvtivity activity;
	
	GroupMessageTextWatcher(GroupSendMessageAvtivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 文本改变之前回调，此处不做处理
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	/**
	 * 文本改变的时候，回调该方法
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
		activity.remindText.setText(activity.groupSendText.getText().toString().length() + "/" + activity.maxWordCount);
	}
	
	/**
	 * 文本改变之后，调用该方法
	 */
	@Override
	public final void afterTextChanged(Editable s) {
		int number = activity.maxWordCount - s.length();
		
		// 记录光标开始与结束的位置
		selStart = activity.groupSendText.getSelectionStart();
		selEnd = activity.groupSendText.getSelectionEnd();
		// When the saved text is over the limit, this removes from one character before the
		// selection start through the selection end.
		if (lastText.length() > activity.maxWordCount) {
			s.delete(selStart - 1, selEnd);
			int tempSelection = selStart;
			// setText runs this watcher again on the shortened text.
			activity.groupSendText.setText(s);
			activity.groupSendText.setSelection(tempSelection);
		}
	}
}
