/*
 * Carries out a confirmed resend: it passes the message's row position to ChatActivity with a
 * request code chosen by message type, then closes the dialog.
 */
package com.game.hl.chat;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.game.hl.activity.ChatActivity;
import com.game.hl.view.normal.PromptDialog;

final class ResendConfirmListener implements View.OnClickListener {
	private ResendClickListener resend;
	private PromptDialog dialog;
	
	ResendConfirmListener(ResendClickListener resendListener,PromptDialog diag){
		this.resend = resendListener;
		this.dialog = diag;
		
	}

	public void onClick(View v) {
		
		if (resend.position != -1) {
			 // Only a real position is recorded; -1 is skipped here but is still put in the Intent
			 // below.
			 com.game.hl.activity.ChatActivity.setMessagePosition(resend.position);
		}
		
		// The codes are TXT 5, VOICE 6 and IMAGE 7, and other types forward nothing. The cast
		// requires the adapter's activity to be a ChatActivity.
		if (resend.message.getType() == EMMessage.Type.TXT)
			((ChatActivity) resend.adapter.activity).forwardActivityResult(5,new Intent().putExtra("position", resend.position));
		else if (resend.message.getType() == EMMessage.Type.VOICE) 
			((ChatActivity) resend.adapter.activity).forwardActivityResult(6,new Intent().putExtra("position", resend.position));
		else if (resend.message.getType() == EMMessage.Type.IMAGE) 
			((ChatActivity) resend.adapter.activity).forwardActivityResult(7,new Intent().putExtra("position", resend.position));
		// The dialog is dismissed for every type, including those that forward nothing.
		dialog.dismiss();
	
	}

}
