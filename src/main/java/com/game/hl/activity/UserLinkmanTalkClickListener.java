/*
 * Click handler of a contacts list row's talk button. Outside editing mode it reads the stored
 * contact and chooses between openChat with type "1" and starting an Easemob chat directly. The
 * direct path logs in first when the client is not logged in. In editing mode the click toggles
 * the row's checkbox, keeps adapter.checkedStates in step and notifies UserLinkmanActivity.
 */
package com.game.hl.activity;

import android.view.View;

import com.easemob.chat.EMChat;
import com.game.hl.data.MesContacts;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;

final class UserLinkmanTalkClickListener implements View.OnClickListener{
	
	private LinkmanListAdapter adapter;
	private int position;
	private UserLinkmanViewHolder holder;
	
	UserLinkmanTalkClickListener(LinkmanListAdapter adapter, int position, UserLinkmanViewHolder holder){
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		
		if(!adapter.activity.editing){
			MesContacts contacts = MesMsgManager.getInstance().getContactByUid(adapter.contacts.get(position).getUserId());
			
			
			
			// An end time of 0 skips the window checks and always goes to openChat.
			if(contacts.getEndTime()==0){
				adapter.activity.openChat(contacts.getUserId(), "1");
				return;
			}
			// Current time in seconds, the unit endTime is compared in.
			long time = System.currentTimeMillis()/1000;
			
			// A talk state that disagrees with the clock also goes to openChat. For example,
			// talkState true with endTime 1600 and now 1700. Only a consistent state, or a missing
			// chat user type, decides the rest.
			if(contacts.isTalkState() && time > contacts.getEndTime()){
				adapter.activity.openChat(contacts.getUserId(), "1");
				return;
			}else if(!contacts.isTalkState() && time < contacts.getEndTime()){
				adapter.activity.openChat(contacts.getUserId(), "1");
				return;
			}else{
				//获取会话发起人信息，1是发起人，2是被发起人
				if(contacts.getChat_user_type()==null || contacts.getChat_user_type().equals("")){
					adapter.activity.openChat(adapter.contacts.get(position).getUserId(), "1");
					return;
				}
			
			if(EMChat.getInstance().isLoggedIn()){
				// A tap on the customer service contact is logged as an event before the chat
				// starts.
				if(adapter.contacts.get(position).getUserId().equals(SystemConfigManager.getInstance().HL_SEVESER_ID))
				{
		        	CommonUtils.logEvent(BaseActivity.mContext, "点击联系人列表客服开聊按钮");
				}
				MesMsgManager.getInstance().startChat(adapter.contacts.get(position).getUserId());
			}else{
				UserLinkmanActivity.loginHuanxin(adapter.contacts.get(position).getUserId());
			}
			}
		}else{
			// The checkbox state is read before it is flipped, so checked rows become unchecked
			// and the activity hears the matching callback.
			if(holder.checkBox.isChecked()){
				adapter.checkedStates.set(position, false);
				holder.checkBox.setChecked(false);
				UserLinkmanActivity.onItemUnchecked(adapter.activity);
				return;
			}
			adapter.checkedStates.set(position, true);
			holder.checkBox.setChecked(true);
			UserLinkmanActivity.onItemChecked(adapter.activity);
		}
	}

}
