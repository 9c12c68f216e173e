/*
 * Builds a POST to order/applyChat: uid, prop_id and type are always put, while sex is added only
 * when non-null.
 */
package com.game.hl.entity.requestBean;

public class UserApplyChatReq extends BaseRequestBean {
    public UserApplyChatReq(String uid, String prop_id, String type, String sex) {
        params.put("uid", uid);
        params.put("prop_id", prop_id);
        params.put("type", type);
        if (sex != null) {
            params.put("sex", sex);
        }
        this.faceId = "order/applyChat";
        this.requestType = "post";
    }
}
