/*
 * Builds a POST to chat/sendGift with uid and prop_id as form fields, both always put.
 */
package com.game.hl.entity.requestBean;

public class SendGiftReq extends BaseRequestBean {
    public SendGiftReq(String uid, String prop_id) {
        params.put("uid", uid);
        params.put("prop_id", prop_id);
        this.faceId = "chat/sendGift";
        this.requestType = "post";
    }
}
