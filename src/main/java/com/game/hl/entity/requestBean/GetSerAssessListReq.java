/*
 * Builds a paged POST to servant/assessList: sid is left out when null, while page and pagesize
 * are always put.
 */
package com.game.hl.entity.requestBean;

public class GetSerAssessListReq extends BaseRequestBean {
    public GetSerAssessListReq(String sid, String page, String pagesize) {
        if (sid != null) {
            params.put("sid", sid);
        }
        params.put("page", page);
        params.put("pagesize", pagesize);
        this.faceId = "servant/assessList";
        this.requestType = "post";
    }
}
