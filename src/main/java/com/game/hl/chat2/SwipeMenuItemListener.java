/*
 * Handles taps on a conversation row's swipe-menu buttons. Button id 0 opens the chat by the same
 * rules as a plain row tap, and id 1 deletes the conversation. Any other id does nothing.
 */
package com.game.hl.chat2;

import com.easemob.chat.EMChat;
import com.game.hl.data.MesContacts;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.swipemenulistview.SwipeMenuItemClickListener;

final class SwipeMenuItemListener implements SwipeMenuItemClickListener {
	private ServantChatFragment fragment;

	SwipeMenuItemListener(ServantChatFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public final void onMenuItemClick(int position, int id) {
        switch (id) {
            case 0:
                MesContacts contacts = MesMsgManager.getInstance().getContactByUid(fragment.adapter.conversations.get(position).getUserName());
                // Seconds, compared with the contact's end time; the first two branches call
                // openChat when the talk state is on past its end time or off before it.
                long current = System.currentTimeMillis()/1000;
                if(contacts.isTalkState() && current > contacts.getEndTime()){
                    fragment.openChat(fragment.adapter.conversations.get(position).getUserName());
                }else if(!contacts.isTalkState() && current < contacts.getEndTime()){
                    fragment.openChat(fragment.adapter.conversations.get(position).getUserName());
                }else {
                    if(contacts.getChat_user_type() == null || contacts.getChat_user_type().equals("")){
                        fragment.openChat(fragment.adapter.conversations.get(position).getUserName());
                    }else {
                        // Typed contacts need a chat SDK login; without one, the work passes to
                        // the fragment's loginAndChat with this user name.
                        if (EMChat.getInstance().isLoggedIn()) {
                            if(fragment.adapter.conversations.get(position).getUserName().equals(SystemConfigManager.getInstance().HL_SEVESER_ID)){
                                CommonUtils.logEvent(fragment.getActivity(),"点击客服列表");
                            }
                            MesMsgManager.getInstance().startChat(fragment.adapter.conversations.get(position).getUserName());
                        } else {
                            ServantChatFragment.loginAndChat(fragment, fragment.adapter.conversations.get(position).getUserName());
                        }
                    }
                }
                break;
            case 1:
                // The user name is read before the row is removed, because removing it shifts the
                // next row into this position.
                MesMsgManager.getInstance().deleteConversation(fragment.adapter.conversations.get(position).getUserName());
                fragment.adapter.conversations.remove(position);
                // Redraws the list so the removed row disappears.
                fragment.adapter.notifyDataSetChanged();
                break;
        }
    }
}
