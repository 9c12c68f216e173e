/*
 * Builds a POST to user/sendCode with tel as its only form field.
 */
package com.game.hl.entity.requestBean;

public class SendCodeReq extends BaseRequestBean {
    public SendCodeReq(String tel) {
        params.put("tel", tel);
        this.faceId = "user/sendCode";
        this.requestType = "post";
    }
}
