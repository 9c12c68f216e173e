/*
 * Builds a POST to user/regist with tel, code and pwd form fields, the same keys FindRwdReq sends.
 */
package com.game.hl.entity.requestBean;

public class RegiestReq extends BaseRequestBean {
    public RegiestReq(String tel, String code, String pwd) {
        params.put("tel", tel);
        params.put("code", code);
        params.put("pwd", pwd);
        this.faceId = "user/regist";
        this.requestType = "post";
    }
}
