/*
 * Builds a POST to servant/photoList, paged by page and pagesize; unlike GetPhotoPlistReq, it
 * sends no uid.
 */
package com.game.hl.entity.requestBean;

public class ServantPhotoListReq extends BaseRequestBean {
    public ServantPhotoListReq(String page, String pagesize) {
        params.put("page", page);
        params.put("pagesize", pagesize);
        this.faceId = "servant/photoList";
        this.requestType = "post";
    }
}
