/*
 * Builds a paged POST to chat/assessList: type, page and pagesize are always put as form fields,
 * even when null.
 */
package com.game.hl.entity.requestBean;

public class GetChatAssessListReq extends BaseRequestBean {
    public GetChatAssessListReq(String type, String page, String pagesize) {
        params.put("type", type);
        params.put("page", page);
        params.put("pagesize", pagesize);
        this.faceId = "chat/assessList";
        this.requestType = "post";
    }
}
