/*
 * Builds a POST to user/info with uid as its only form field.
 */
package com.game.hl.entity.requestBean;

public class GetUserInfoReq extends BaseRequestBean {
    public GetUserInfoReq(String uid) {
        params.put("uid", uid);
        this.faceId = "user/info";
        this.requestType = "post";
    }
}
