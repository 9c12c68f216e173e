/*
 * Builds a POST to servant/info with uid as its only form field.
 */
package com.game.hl.entity.requestBean;

public class ServantInfoReq extends BaseRequestBean {
    public ServantInfoReq(String uid) {
        params.put("uid", uid);
        this.faceId = "servant/info";
        this.requestType = "post";
    }
}
