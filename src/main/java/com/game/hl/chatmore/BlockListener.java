/*
 * Blacklists the chat partner when the confirm button of the prompt dialog is pressed;
 * ChatMoreFragment sets it for contacts with no chat type while the current user's UI flag is "2".
 */
package com.game.hl.chatmore;

import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.game.hl.R;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.normal.PromptDialog;

final class BlockListener implements OnClickListener {

	private ChatMoreFragment owner;
	private PromptDialog dialog;
	
	BlockListener(ChatMoreFragment owner, PromptDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		try {
    		// An EaseMobException here skips the local record, the button image and the dismissal,
    		// leaving the dialog open.
    		EMContactManager.getInstance().addUserToBlackList(owner.userId, false);
    		MesMsgManager.getInstance().saveBlackPeople(owner.userId, true);
    		
    		owner.blacklistButton.setBackgroundResource(R.drawable.chat_btn_more_blacklist_cannel);
	    	CommonUtils.showToast(owner.getActivity(), "已经加入黑名单，您将不会接收到Ta的消息了");
	    	dialog.dismiss();
    	} catch (EaseMobException e) {
    		e.printStackTrace();
    	}
	}

}
