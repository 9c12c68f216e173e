/*
 * Builds a paged POST to user/photoList, sending uid, page and pagesize as form fields.
 */
package com.game.hl.entity.requestBean;

public class GetPhotoPlistReq extends BaseRequestBean {
    public GetPhotoPlistReq(String uid, String page, String pagesize) {
        params.put("uid", uid);
        params.put("page", page);
        params.put("pagesize", pagesize);
        this.faceId = "user/photoList";
        this.requestType = "post";
    }
}
