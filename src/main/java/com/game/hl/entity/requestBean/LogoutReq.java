/*
 * Builds a POST to user/logout that sends no fields or files.
 */
package com.game.hl.entity.requestBean;

public class LogoutReq extends BaseRequestBean {
    public LogoutReq() {
        this.faceId = "user/logout";
        this.requestType = "post";
    }
}
