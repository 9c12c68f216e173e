/*
 * Handles the two swipe actions on a conversation row. Index 0 opens the conversation with the
 * same checks as a row tap, and index 1 deletes it. Any other menuPosition does nothing.
 */
package com.game.hl.chat2;

import com.easemob.chat.EMChat;
import com.game.hl.data.MesContacts;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.swipemenulistview.SwipeMenuItemClickListener;

final class ContactMenuItemListener implements SwipeMenuItemClickListener {

    private UserChatFragment owner;

    ContactMenuItemListener(UserChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onMenuItemClick(int position, int menuPosition) {
        switch (menuPosition) {
            case 0:
                MesContacts infoItem = MesMsgManager.getInstance()
                        .getContactByUid(owner.adapter.conversations.get(position - 0).getUserName());
                // now is in seconds. Each of the next three branches sends a contact through
                // openChat when its stored state disagrees with the clock or its user type is
                // empty.
                long now = System.currentTimeMillis() / 1000;

                if ((infoItem.isTalkState() == true) && (now > infoItem.getEndTime())) {
                    owner.openChat(owner.adapter.conversations.get(position - 0).getUserName(), "1", true);
                } else if ((infoItem.isTalkState() == false) && (now < infoItem.getEndTime())) {
                    owner.openChat(owner.adapter.conversations.get(position - 0).getUserName(), "1", true);
                } else if (infoItem.getChat_user_type() == null || infoItem.getChat_user_type().equals("")) {
                    owner.openChat(owner.adapter.conversations.get(position - 0).getUserName(), "1", true);
                } else {
                    // A contact with consistent state starts the chat directly when the chat
                    // service is logged in, otherwise through loginAndChat.
                    if (EMChat.getInstance().isLoggedIn()) {
                        if (owner.adapter.conversations.get(position - 0).getUserName()
                                .equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
                            // Opening the configured service account this way is also logged as an
                            // event.
                            CommonUtils.logEvent(owner.getContext(), "点击客服列表");
                        }
                        MesMsgManager.getInstance()
                                .startChat(owner.adapter.conversations.get(position - 0).getUserName());
                    } else {
                        UserChatFragment.loginAndChat(owner, owner.adapter.conversations.get(position - 0).getUserName());
                    }
                }
                break;
            case 1:
                // The user name is read before the row is removed, because removal shifts every
                // later row down one index.
                MesMsgManager.getInstance()
                        .deleteConversation(owner.adapter.conversations.get(position - 0).getUserName());
                // The view is notified only after the row is removed.
                owner.adapter.conversations.remove(position);
                owner.adapter.notifyDataSetChanged();
                break;
        }
    }
}
