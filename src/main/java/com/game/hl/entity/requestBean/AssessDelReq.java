/*
 * Builds a POST to servant/assessDel with one form field, ids, passed through unchanged.
 */
package com.game.hl.entity.requestBean;

public class AssessDelReq extends BaseRequestBean {
    public AssessDelReq(String ids) {
        params.put("ids", ids);
        this.faceId = "servant/assessDel";
        this.requestType = "post";
    }
}
