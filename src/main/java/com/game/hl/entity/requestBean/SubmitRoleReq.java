/*
 * Builds a POST to user/submitRole with user_type as its only form field.
 */
package com.game.hl.entity.requestBean;

public class SubmitRoleReq extends BaseRequestBean {
    public SubmitRoleReq(String user_type) {
        params.put("user_type", user_type);
        this.faceId = "user/submitRole";
        this.requestType = "post";
    }
}
