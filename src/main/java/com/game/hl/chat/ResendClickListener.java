/*
 * Asks the user to confirm resending a chat message. Confirming hands off to
 * ResendConfirmListener, which reads this listener's position and message fields.
 */
package com.game.hl.chat;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.game.hl.R;
import com.game.hl.view.normal.PromptDialog;

final class ResendClickListener implements View.OnClickListener {

	/**
	 * The message's row position; ResendConfirmListener skips recording it when it is -1.
	 */
	final int position;

	final EMMessage message;
	final MessageAdapter adapter;
	
	ResendClickListener(MessageAdapter ada,int pos,EMMessage msg){
		adapter=ada;
		position=pos;
		message=msg;
	}

	public void onClick(View v) {

		final PromptDialog dialog = new PromptDialog(adapter.activity,"提示", adapter.activity.getString(R.string.confirm_resend));
		dialog.setSureText("确定");
		dialog.setCancelText("取消");
		dialog.setSureListener(new ResendConfirmListener(this, dialog));
		dialog.show();
	}

}
