/*
 * Builds a POST to user/findPwd with tel, code and pwd as form fields, the same keys BindTelReq
 * sends.
 */
package com.game.hl.entity.requestBean;

public class FindRwdReq extends BaseRequestBean {
    public FindRwdReq(String tel, String code, String pwd) {
        params.put("tel", tel);
        params.put("code", code);
        params.put("pwd", pwd);
        this.faceId = "user/findPwd";
        this.requestType = "post";
    }
}
