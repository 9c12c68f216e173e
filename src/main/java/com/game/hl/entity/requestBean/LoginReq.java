/*
 * Builds a POST to user/login with tel and pwd as its two form fields.
 */
package com.game.hl.entity.requestBean;

public class LoginReq extends BaseRequestBean {
    public LoginReq(String tel, String pwd) {
        params.put("tel", tel);
        params.put("pwd", pwd);
        this.faceId = "user/login";
        this.requestType = "post";
    }
}
