/*
 * Builds a POST to chat/contactDelete with a single uids form field, sent as one string.
 */
package com.game.hl.entity.requestBean;

public class ContactDeleteReq extends BaseRequestBean {
    public ContactDeleteReq(String uids) {
        params.put("uids", uids);
        this.faceId = "chat/contactDelete";
        this.requestType = "post";
    }
}
