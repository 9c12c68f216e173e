package com.game.hl.utils;

import com.easemob.chat.EMChat;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesContacts;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetChatInfoResp;
import com.game.hl.manager.MesMsgManager;

import org.json.JSONObject;

/**
 * Chat info before LruFileCache.openChat opens a chat: the contact's role (the returned uid being
 * the partner's makes the partner the paid side, type "2") and talk state (now before end) are
 * stored, then the chat opens when the IM is connected.
 */
final class ChatInfoCallback implements IBeanTaskListener {
	private String uid;
	private MesContacts contact;

	ChatInfoCallback(String uid, MesContacts contact) {
		this.uid = uid;
		this.contact = contact;
	}

	@Override
	public final void onFailure(JSONObject ret) {
	}

	@Override
	public final void onFinish(BaseResponseBean bean) {
		if (bean == null) {
			return;
		}
		GetChatInfoResp resp = (GetChatInfoResp) bean;
		if (!"200".equals(resp.code) || resp.data == null) {
			return;
		}
		if (contact == null) {
			contact = MesMsgManager.getInstance().getContactByUid(uid);
		}
		if (contact != null) {
			long now = Long.parseLong(resp.data.now_time);
			long end = Long.parseLong(resp.data.end_time);
			contact.setChat_user_type(uid.equals(resp.data.uid) ? "2" : "1");
			contact.setTalkState(now < end);
			contact.endTime = end;
			contact.save();
		}
		if (EMChat.getInstance().isLoggedIn()) {
			MesMsgManager.getInstance().startChat(uid);
		}
	}
}
