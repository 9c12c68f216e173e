/*
 * Removes the chat partner from the blacklist when the confirm button is pressed; ChatMoreFragment
 * sets it only for contacts whose chat type is "2".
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

final class UnblockAltListener implements OnClickListener {

	private PromptDialog dialog;
	private ChatMoreFragment owner;
	
	UnblockAltListener(ChatMoreFragment owner, PromptDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		try {
    		// If the server call throws, the local record, the toast, the dismissal and the button
    		// image are all skipped, and the dialog stays open.
    		EMContactManager.getInstance().deleteUserFromBlackList(owner.userId);
    		MesMsgManager.getInstance().saveBlackPeople(owner.userId, false);
	    	dialog.dismiss();
	    	CommonUtils.showToast(owner.getActivity(), "已经解除拉黑");
	    	owner.blacklistButton.setBackgroundResource(R.drawable.chat_btn_more_blacklist);
    	} catch (EaseMobException e) {
    		e.printStackTrace();
    	}
	}

}
