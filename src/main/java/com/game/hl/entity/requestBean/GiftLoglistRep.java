/*
 * Builds a POST to user/giftLogList, paged by the page and pagesize form fields.
 */
package com.game.hl.entity.requestBean;

public class GiftLoglistRep extends BaseRequestBean {
    public GiftLoglistRep(String page, String pagesize) {
        params.put("page", page);
        params.put("pagesize", pagesize);
        this.faceId = "user/giftLogList";
        this.requestType = "post";
    }
}
