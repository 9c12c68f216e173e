/*
 * Builds the POST request for "chat/complain", sending the complaint type, the reporter's user
 * type and the target id.
 */
package com.game.hl.entity.requestBean;

import com.game.hl.data.MesUser;

public class ComplainReq extends BaseRequestBean {
    public ComplainReq(int typePos, String chatId) {
        params.put("type", typePos + "");
        // The user type defaults to 1 and becomes 2 only when MesUser reports "2". For example, a
        // typePos of 3 is sent as type "3".
        int user_type = 1;
        if (MesUser.getInstance().getUser_type().equals("2")) {
            user_type = 2;
        }
        params.put("user_type", user_type + "");
        params.put("uid", chatId);
        this.faceId = "chat/complain";
        this.requestType = "post";
    }
}
