/*
 * Handles the server reply to a chat-info request for one contact. On code 200 it updates the
 * locally stored contact with whether the chat window is still open, which side the returned uid
 * belongs to, and the end time, then saves it. It then starts the chat, logging in to the Easemob
 * chat service first if needed. Code 401 forces a logout, and other codes show the server message.
 */
package com.game.hl.activity;

import com.easemob.chat.EMChat;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesContacts;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetChatInfoResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 请求开聊信息回调接口
 */
final class ChatInfoListener implements IBeanTaskListener {

	private ServantLinkmanActivity activity;
	private String toChatUsername;

	ChatInfoListener(ServantLinkmanActivity activity, String toChatUsername) {
		this.activity = activity;
		this.toChatUsername = toChatUsername;
	}

	@Override
	public final void onFinish(BaseResponseBean bean) {
		if (bean != null) {
			GetChatInfoResp resp = (GetChatInfoResp) bean;
			if (resp.code.equals("200")) {
				if (resp.data != null) {
					// Both times arrive as strings. Long.parseLong throws NumberFormatException on
					// a non-numeric value, and nothing here catches it.
					long now_time = Long.parseLong(resp.data.now_time);//当前服务器时间
					long end_time = Long.parseLong(resp.data.end_time);//开聊结束时间
					MesContacts user = MesMsgManager.getInstance().getContactByUid(toChatUsername);
					// Equal times count as closed. For example, now 1000 and end 1000 set the talk
					// state to false, while now 999 sets it to true.
					if (now_time < end_time) {
						user.setTalkState(true);
					} else {
						user.setTalkState(false);
					}
					if (resp.data.uid.equals(toChatUsername)) {
						user.setChat_user_type("2");
					} else {
						user.setChat_user_type("1");
					}
					user.endTime = end_time;
					user.save();
					// The contact is saved before the chat starts, so the chat opens with the new
					// state already stored.
					if (EMChat.getInstance().isLoggedIn()) {//已经登录环信
						MesMsgManager.getInstance().startChat(toChatUsername);
					} else {//未登录环信
						ServantLinkmanActivity.loginHuanxin(toChatUsername);
					}
				}
			} else if (resp.code.equals("401")) {
				CommonUtils.handleForcedLogout(activity);
			} else {
				CommonUtils.showToast(activity, resp.msg);
			}
		}
	}

	@Override
	public final void onFailure(JSONObject jsonObject) {

	}

}
