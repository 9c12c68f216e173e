/*
 * Builds a POST to user/manyBaseInfo with its ids packed into the single uids field.
 */
package com.game.hl.entity.requestBean;

public class GetManyUserBaseInfoReq extends BaseRequestBean {
    public GetManyUserBaseInfoReq(String uids) {
        params.put("uids", uids);
        this.faceId = "user/manyBaseInfo";
        this.requestType = "post";
    }
}
