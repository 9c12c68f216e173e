/*
 * Builds a POST to chat/info: uid is always sent, while type is added only when it is non-null.
 */
package com.game.hl.entity.requestBean;

public class GetChatInfoReq extends BaseRequestBean {
    public GetChatInfoReq(String uid, String type) {
        params.put("uid", uid);
        if (type != null) {
            params.put("type", type);
        }
        this.faceId = "chat/info";
        this.requestType = "post";
    }
}
