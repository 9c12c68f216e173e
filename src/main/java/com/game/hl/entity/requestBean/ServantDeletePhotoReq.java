/*
 * Builds a POST to servant/deletePhoto that names the photo by its photo_id form field.
 */
package com.game.hl.entity.requestBean;

public class ServantDeletePhotoReq extends BaseRequestBean {
    public ServantDeletePhotoReq(String photo_id) {
        params.put("photo_id", photo_id);
        this.faceId = "servant/deletePhoto";
        this.requestType = "post";
    }
}
