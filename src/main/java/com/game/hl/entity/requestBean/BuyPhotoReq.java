/*
 * Builds a POST to user/buyPhoto with sid and photo_id as form fields, both put unconditionally.
 */
package com.game.hl.entity.requestBean;

public class BuyPhotoReq extends BaseRequestBean {
    public BuyPhotoReq(String sid, String photo_id) {
        params.put("sid", sid);
        params.put("photo_id", photo_id);
        this.faceId = "user/buyPhoto";
        this.requestType = "post";
    }
}
