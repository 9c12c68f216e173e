/*
 * Builds a POST to user/visitor that sends no fields or files.
 */
package com.game.hl.entity.requestBean;

public class VisitorReq extends BaseRequestBean {
    public VisitorReq() {
        this.faceId = "user/visitor";
        this.requestType = "post";
    }
}
