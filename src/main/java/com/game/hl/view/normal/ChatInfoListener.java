/*
 * Handles the GetChatInfoResp for one contact row and writes it into the MesContacts captured when
 * the request was made, not into whatever the row shows now. On code "200" with data, it sets the
 * talk state from now_time compared with end_time and sets chat_user_type from whether data.uid
 * equals the requested user. It then stores end_time and saves the contact. Any other code shows
 * the server's msg as a toast, and failures are ignored.
 */
package com.game.hl.view.normal;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesContacts;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetChatInfoResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class ChatInfoListener implements IBeanTaskListener {

    private String userId;

    private ChatContactItemView contactItem;

    /** The row's contact when asked; the row may show another one by the time the answer comes. */
    private MesContacts contact;

    ChatInfoListener(ChatContactItemView contactItem, String userId) {
        this.contactItem = contactItem;
        this.userId = userId;
        this.contact = contactItem.contact;
    }

    /**
     * On failure the contact keeps its old values, so a zero endTime triggers a new request on the
     * next bind.
     */
    @Override
    public void onFailure(JSONObject errorObject) {

    }

    @Override
    public void onFinish(BaseResponseBean responseBean) {

        if (responseBean != null) {
            GetChatInfoResp employeeListResp = (GetChatInfoResp) responseBean;
            if (employeeListResp.code.equals("200")) {
                if (employeeListResp.data != null) {
                    // Both fields must be numeric text, or parseLong throws. For example, now 100
                    // and end 200 give talk state true, while equal values give false.
                    long now_time = Long.parseLong(employeeListResp.data.now_time);
                    long contact_endTime = Long.parseLong(employeeListResp.data.end_time);

                    if (now_time < contact_endTime) {
                        contact.setTalkState(true);
                    } else {
                        contact.setTalkState(false);
                    }
                    // A data.uid equal to the requested userId gives type "2"; any other uid gives
                    // "1".
                    if (employeeListResp.data.uid.equals(userId)) {
                        contact.setChat_user_type("2");
                    } else {
                        contact.setChat_user_type("1");
                    }
                    // A non-zero end_time stored here stops the zero-endTime request on later
                    // binds.
                    contact.endTime = contact_endTime;
                    contact.save();
                }
            } else {
                CommonUtils.showToast(contactItem.context, employeeListResp.msg);
            }
        }
    }
}
