/*
 * Handles the chat-info reply fetched before opening a chat from the contacts list. On code 200
 * with data it updates the stored MesContacts for userId and saves it. Talk state is true while
 * now_time is before end_time, and the chat user type is "2" when the reply's uid is this contact,
 * "1" otherwise. It then opens the chat, logging in to Easemob first if needed.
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

final class UserLinkmanChatInfoListener implements IBeanTaskListener{
	
	private UserLinkmanActivity activity;
	private String userId;
	
	UserLinkmanChatInfoListener(UserLinkmanActivity activity, String userId){
		this.activity = activity;
		this.userId = userId;
	}
	
	@Override
	public void onFailure(JSONObject jsonObject) {
	}
	
	@Override
	public void onFinish(BaseResponseBean responseBean) {
		if (responseBean == null)
			return;
		GetChatInfoResp resp = (GetChatInfoResp) responseBean;
		if (resp.code.equals("200")) {
			if(resp.data!=null){
				// Both times are parsed as longs; for example now 1000 and end 1600 give talk
				// state true, while now 1600 and end 1600 give false.
				long nowTime = Long.parseLong(resp.data.now_time);
				long endTime = Long.parseLong(resp.data.end_time);

				MesContacts contact = MesMsgManager.getInstance().getContactByUid(userId);
				
				if(nowTime<endTime){
					contact.setTalkState(true);
				}else{
					contact.setTalkState(false);
				}
				if(resp.data.uid.equals(userId)){
					contact.setChat_user_type("2");
				}else{
					contact.setChat_user_type("1");
				}
				contact.endTime = endTime;
				contact.save();
				
				if(EMChat.getInstance().isLoggedIn()){
					MesMsgManager.getInstance().startChat(userId);
				}else{
					UserLinkmanActivity.loginHuanxin(userId);
				}
			}
		} else if (resp.code.equals("401")) {
            CommonUtils.handleForcedLogout(activity);
        } else {
			CommonUtils.showToast(activity, resp.msg);
		}
	}
	
}
