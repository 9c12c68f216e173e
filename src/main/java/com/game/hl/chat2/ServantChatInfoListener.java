/*
 * Handles the chat info response for one chat. On code "200" with data, it sets the contact's chat
 * type, talk state and end time, saves the contact, and then starts the chat, logging in first if
 * needed. Any other code shows the server's message as a toast.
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

/**
 * 接口：获取聊天信息
 */
final class ServantChatInfoListener implements
        IBeanTaskListener {

    private MesContacts contacts;
    private ServantChatFragment fragment;
    private String userId;

    ServantChatInfoListener(ServantChatFragment fragment, String userId, MesContacts contacts) {
        this.fragment = fragment;
        this.userId = userId;
        this.contacts = contacts;
    }

    @Override
    public void onFailure(JSONObject result) {
    }

    @Override
    public void onFinish(BaseResponseBean baseResponseBean) {
        if (baseResponseBean != null) {
            // The cast holds only if the request was made with GetChatInfoResp as its response
            // class.
            GetChatInfoResp response = (GetChatInfoResp) baseResponseBean;
            if (response.code.equals("200")) {
                // With code 200 but no data, nothing below runs. Both times must parse as longs,
                // or parseLong throws.
                if (response.data != null) {
                    // 获取服务器当前时间
                    long startTime = Long.parseLong(response.data.now_time);

                    // 获取结束时间
                    long endTime = Long.parseLong(response.data.end_time);

                    // 设置聊天类型
                    if (response.data.uid.equals(userId)) {
                        // The type is "2" when the response uid equals this listener's userId, and
                        // "1" otherwise.
                        contacts.setChat_user_type("2");
                    } else {
                        contacts.setChat_user_type("1");
                    }

                    // 当前时间小于结束时间，状态为进行中
                    if (startTime < endTime) {
                        // Plain numeric comparison, so both times must share a unit. For example,
                        // now 1000 and end 1500 gives true, and equal values give false.
                        contacts.setTalkState(true);
                    } else {
                        contacts.setTalkState(false);
                    }

                    contacts.endTime = endTime;

                    // The new type, state and end time are saved before the chat is started or
                    // authenticated.
                    contacts.save();

                    // 判断环信服务器是否登陆，如果没有登陆进行登陆认证
                    if (EMChat.getInstance().isLoggedIn()) {
                        MesMsgManager.getInstance().startChat(userId);
                    } else {
                        ServantChatFragment.loginAndChat(fragment, userId);
                    }
                }
            } else {
                CommonUtils.showToast(fragment.getActivity(), response.msg);
            }
        }
    }
}
