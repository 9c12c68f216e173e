/*
 * Handles taps on a row of the contact list. It looks up the tapped contact's MesContacts record
 * by user id, then either opens the chat screen directly or starts a new chat through
 * MesMsgManager. The choice compares the current time in seconds with the contact's end time and
 * talk state.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.AdapterView;

import com.game.hl.data.MesContacts;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;

final class LinkmanItemClickListener implements AdapterView.OnItemClickListener{
	
	private UserLinkmanActivity activity;
	
	LinkmanItemClickListener(UserLinkmanActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		MesContacts contacts = MesMsgManager.getInstance().getContactByUid(activity.contactAdapter.contacts.get(position).getUserId());
		// Divided by 1000 to get seconds, and getEndTime is compared against this seconds value.
		long time = System.currentTimeMillis()/1000;
		
		// Two cases open the chat with "1": talking and past the end time, or not talking and
		// still before it. For example, with talk state true, end time 100 and now 150, the chat
		// opens; the other combinations fall through.
		if(contacts.isTalkState() && time > contacts.getEndTime()){
			activity.openChat(contacts.getUserId(), "1");
		}else if(!contacts.isTalkState() && time < contacts.getEndTime()){
			activity.openChat(contacts.getUserId(), "1");
		}else{
			//获取会话发起人信息，1是发起人，2是被发起人
			if(contacts.getChat_user_type()==null || contacts.getChat_user_type().equals("")){
				// A missing initiator type also calls openChat, and then returns without
				// reaching startChat below.
				activity.openChat(activity.contactAdapter.contacts.get(position).getUserId(), "1");
				return;
			}
		// Before a new chat starts, a tap on the HL_SEVESER_ID contact is also recorded through
		// CommonUtils.logEvent.
		if(activity.contactAdapter.contacts.get(position).getUserId().equals(SystemConfigManager.getInstance().HL_SEVESER_ID))
		{
        	CommonUtils.logEvent(BaseActivity.mContext, "点击联系人列表客服开聊按钮");
		}
		MesMsgManager.getInstance().startChat(activity.contactAdapter.contacts.get(position).getUserId());
		}
	}

}
