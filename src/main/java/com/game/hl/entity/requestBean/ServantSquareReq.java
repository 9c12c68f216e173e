/*
 * Builds a POST to servant/square: sex is sent only when non-null, and otherwise the request has
 * no fields.
 */
package com.game.hl.entity.requestBean;

public class ServantSquareReq extends BaseRequestBean {
    public ServantSquareReq(String sex) {
        if (sex != null) {
            params.put("sex", sex);
        }
        this.faceId = "servant/square";
        this.requestType = "post";
    }
}
