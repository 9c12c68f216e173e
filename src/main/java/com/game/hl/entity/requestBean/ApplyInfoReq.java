/*
 * Builds a POST to servant/applyInfo that carries no parameters or files.
 */
package com.game.hl.entity.requestBean;

public class ApplyInfoReq extends BaseRequestBean {
    public ApplyInfoReq() {
        this.faceId = "servant/applyInfo";
        this.requestType = "post";
    }
}
