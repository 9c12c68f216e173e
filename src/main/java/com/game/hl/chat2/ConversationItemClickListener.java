/*
 * Decides how a tap on a conversation row opens that chat, using the contact stored for the row's
 * user name. If the talk state is on and its end time has passed, or it is off and the end time is
 * still ahead, the row opens through the fragment's openChat. A contact with no chat user type
 * also opens that way. Otherwise the chat manager starts the chat when the chat SDK reports a
 * login, and the fragment's loginAndChat is called when it does not.
 */
package com.game.hl.chat2;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMChat;
import com.game.hl.data.MesContacts;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;

final class ConversationItemClickListener implements AdapterView.OnItemClickListener {
	private ServantChatFragment fragment;

	ConversationItemClickListener(ServantChatFragment fragment) {
		this.fragment = fragment;
	}

	 @Override
	    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	        MesContacts contacts = MesMsgManager.getInstance().getContactByUid(fragment.adapter.conversations.get(position).getUserName());
	        // Converted to seconds for the end-time checks: a clock of 5,000,000 ms gives 5000, so
	        // an end time of 4999 counts as passed.
	        long current = System.currentTimeMillis() / 1000;
	        if(contacts.isTalkState() && current > contacts.getEndTime()){
	            fragment.openChat(fragment.adapter.conversations.get(position).getUserName());
	        }else if(!contacts.isTalkState() && current < contacts.getEndTime()){
	            fragment.openChat(fragment.adapter.conversations.get(position).getUserName());
	        }else {
	            // A null type and an empty type both count as untyped; the null test runs first so
	            // equals is never called on null.
	            if(contacts.getChat_user_type() == null || contacts.getChat_user_type().equals("")){
	                fragment.openChat(fragment.adapter.conversations.get(position).getUserName());
	            }else {
	                if (EMChat.getInstance().isLoggedIn()) {
	                    // Only a tap on the configured service id records the event before the
	                    // chat starts.
	                    if(fragment.adapter.conversations.get(position).getUserName().equals(SystemConfigManager.getInstance().HL_SEVESER_ID)){
	                        CommonUtils.logEvent(fragment.getActivity(),"点击客服列表");
	                    }
	                    MesMsgManager.getInstance().startChat(fragment.adapter.conversations.get(position).getUserName());
	                } else {
	                    ServantChatFragment.loginAndChat(fragment, fragment.adapter.conversations.get(position).getUserName());
	                }
	            }
	        }
	    }

}
