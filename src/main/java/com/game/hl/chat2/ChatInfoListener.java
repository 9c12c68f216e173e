/*
 * Applies a chat-info response to one stored contact and can then open the chat. onFinish records
 * whether the response uid matches, whether the chat is still open, and its end time. It saves the
 * contact, and only when autoStart is set does it start the chat, logging in first if needed. Null
 * responses and failures leave the contact as it was.
 */
package com.game.hl.chat2;

import com.easemob.chat.EMChat;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesContacts;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetChatInfoResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class ChatInfoListener implements IBeanTaskListener {

    private UserChatFragment owner;
    private String uid;
    private MesContacts contact;
    private boolean autoStart;

    ChatInfoListener(UserChatFragment owner, String uid, MesContacts contact, boolean autoStart) {
        this.owner = owner;
        this.uid = uid;
        this.contact = contact;
        this.autoStart = autoStart;
    }

    @Override
    public final void onFailure(JSONObject arg0) {
    }

    @Override
    public final void onFinish(BaseResponseBean responseBean) {
        if (responseBean != null) {
            GetChatInfoResp sample = (GetChatInfoResp) responseBean;
            // Any other code only shows the server message.
            if (sample.code.equals("200")) {
                if (sample.data != null) {
                    // Times arrive as decimal strings. With now_time "1000" and end_time "1600",
                    // the talk state below becomes true.
                    long nowTime = Long.parseLong(sample.data.now_time);
                    long endTime = Long.parseLong(sample.data.end_time);
                    // Type "2" means the response uid equals the requested one.
                    if (sample.data.uid.equals(uid)) {
                        contact.setChat_user_type("2");
                    } else {
                        contact.setChat_user_type("1");
                    }
                    if (nowTime < endTime) {
                        contact.setTalkState(true);
                    } else {
                        contact.setTalkState(false);
                    }
                    contact.endTime = endTime;
                    // The contact is saved before any chat starts, so the new values are stored
                    // first.
                    contact.save();
                    if (autoStart) {
                        if (EMChat.getInstance().isLoggedIn()) {
                            MesMsgManager.getInstance().startChat(uid);
                        } else {
                            UserChatFragment.loginAndChat(owner, uid);
                        }
                    }
                }
            } else {
                CommonUtils.showToast(owner.getContext(), sample.msg);
            }
        }
    }
}
