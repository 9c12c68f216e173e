/*
 * Builds a paged POST to user/wealthLog with type, page and pagesize as form fields, all put
 * unconditionally.
 */
package com.game.hl.entity.requestBean;

public class WealthRecordLogReq extends BaseRequestBean {
    public WealthRecordLogReq(String type, String page, String pagesize) {
        params.put("type", type);
        params.put("page", page);
        params.put("pagesize", pagesize);
        this.faceId = "user/wealthLog";
        this.requestType = "post";
    }
}
