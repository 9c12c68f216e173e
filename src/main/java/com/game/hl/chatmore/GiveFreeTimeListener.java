/*
 * Handles the server reply to the free-time gift request that ChatMoreFragment.giveFreeTime sends
 * after opening a loading dialog; both callbacks close that dialog through initUtils before
 * anything else.
 */
package com.game.hl.chatmore;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesContacts;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GiveFreeTimeResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class GiveFreeTimeListener implements IBeanTaskListener {

	private ChatMoreFragment owner;
	
	GiveFreeTimeListener(ChatMoreFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(JSONObject json) {
		CommonUtils.showToast(owner.getActivity(), "赠送失败");
		ChatMoreFragment.initUtils();
	}

	@Override
	public void onFinish(BaseResponseBean resp) {
		ChatMoreFragment.initUtils();
		
		// A null response only closes the loading dialog.
		if (resp != null) {
			GiveFreeTimeResp userRegResp = (GiveFreeTimeResp) resp;
			if (userRegResp.code.equals("200")) {
				// Store the returned end time and mark the free gift as used
				MesContacts contacts = MesMsgManager.getInstance().
							getContactByUid(owner.userId);
				// end_time is parsed as a long and saved on the contact, where startCountdown
				// reads it as seconds; a non-numeric value throws NumberFormatException.
				contacts.setEndTime(Long.parseLong(userRegResp.data.end_time));
				contacts.setGive_time("0");
				contacts.save();
			} else if (userRegResp.code.equals("401")) {
				// Code "401" forces a logout; any other code shows the server's message.
				CommonUtils.handleForcedLogout(owner.getActivity());
			} else {
				CommonUtils.showToast(owner.getActivity(), userRegResp.msg);
			}
		}
	}
	
}
