/*
 * Builds a POST to servant/manyBaseInfo with all the requested ids packed into the one uids field.
 */
package com.game.hl.entity.requestBean;

public class GetManyServantBaseInfoReq extends BaseRequestBean {
    public GetManyServantBaseInfoReq(String uids) {
        params.put("uids", uids);
        this.faceId = "servant/manyBaseInfo";
        this.requestType = "post";
    }
}
