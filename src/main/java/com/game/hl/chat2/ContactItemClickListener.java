/*
 * Opens the conversation for a tapped row, either through openChat or by starting the chat at
 * once. The position indexes the adapter's conversations directly, and the contact is looked up by
 * that conversation's user name.
 */
package com.game.hl.chat2;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMChat;
import com.game.hl.data.MesContacts;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {

    private UserChatFragment owner;

    ContactItemClickListener(UserChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapter, final View view, int position, long arg3) {
        MesContacts infoItem = MesMsgManager.getInstance()
                .getContactByUid(owner.adapter.conversations.get(position - 0).getUserName());

        // This is in seconds, the scale getEndTime is compared on.
        long now = System.currentTimeMillis() / 1000;

        // A stored open state whose end has passed, e.g. endTime 1000 with now 1200, goes to
        // openChat. So do a closed state whose end is still ahead and an empty user type.
        if ((infoItem.isTalkState() == true) && (now > infoItem.getEndTime())) {
            owner.openChat(owner.adapter.conversations.get(position - 0).getUserName(), "1", true);
        } else if ((infoItem.isTalkState() == false) && (now < infoItem.getEndTime())) {
            owner.openChat(owner.adapter.conversations.get(position - 0).getUserName(), "1", true);
        } else if (infoItem.getChat_user_type() == null || infoItem.getChat_user_type().equals("")) {
            owner.openChat(owner.adapter.conversations.get(position - 0).getUserName(), "1", true);
        } else {
            // A contact whose stored state agrees with the clock starts directly, logging in first
            // when there is no session.
            if (EMChat.getInstance().isLoggedIn()) {
                if (owner.adapter.conversations.get(position - 0).getUserName()
                        .equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
                    // Taps on the configured service account are also logged as an event.
                    CommonUtils.logEvent(owner.getContext(), "点击客服列表");
                }
                MesMsgManager.getInstance().startChat(owner.adapter.conversations.get(position - 0).getUserName());
            } else {
                UserChatFragment.loginAndChat(owner, owner.adapter.conversations.get(position - 0).getUserName());
            }
        }
    }
}
