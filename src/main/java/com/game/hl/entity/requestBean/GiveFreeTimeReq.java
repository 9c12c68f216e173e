/*
 * Builds a POST to chat/giveFreeTime with uid as its single form field.
 */
package com.game.hl.entity.requestBean;

public class GiveFreeTimeReq extends BaseRequestBean {
    public GiveFreeTimeReq(String uid) {
        params.put("uid", uid);
        this.faceId = "chat/giveFreeTime";
        this.requestType = "post";
    }
}
