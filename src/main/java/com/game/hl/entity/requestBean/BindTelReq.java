/*
 * Builds a POST to user/bindTel with three form fields, tel, code and pwd, each put even when
 * null.
 */
package com.game.hl.entity.requestBean;

public class BindTelReq extends BaseRequestBean {
    public BindTelReq(String tel, String code, String pwd) {
        params.put("tel", tel);
        params.put("code", code);
        params.put("pwd", pwd);
        this.faceId = "user/bindTel";
        this.requestType = "post";
    }
}
