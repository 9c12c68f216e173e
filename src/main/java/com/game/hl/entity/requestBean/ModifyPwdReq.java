/*
 * Builds a POST to user/modifyPwd with pwd as its only form field.
 */
package com.game.hl.entity.requestBean;

public class ModifyPwdReq extends BaseRequestBean {
    public ModifyPwdReq(String pwd) {
        params.put("pwd", pwd);
        this.faceId = "user/modifyPwd";
        this.requestType = "post";
    }
}
