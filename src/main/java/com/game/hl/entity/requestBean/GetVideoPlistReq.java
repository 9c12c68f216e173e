/*
 * Builds a paged POST to user/videoList, sending uid, page and pagesize as form fields.
 */
package com.game.hl.entity.requestBean;

public class GetVideoPlistReq extends BaseRequestBean {
    public GetVideoPlistReq(String uid, String page, String pagesize) {
        params.put("uid", uid);
        params.put("page", page);
        params.put("pagesize", pagesize);
        this.faceId = "user/videoList";
        this.requestType = "post";
    }
}
