/*
 * Builds a POST to chat/report with uid as its only form field.
 */
package com.game.hl.entity.requestBean;

public class ChatReportReq extends BaseRequestBean {
    public ChatReportReq(String uid) {
        params.put("uid", uid);
        this.faceId = "chat/report";
        this.requestType = "post";
    }
}
