/*
 * Builds a POST to pay/robotPay with prop_id and uid as form fields.
 */
package com.game.hl.entity.requestBean;

public class RobotPayReq extends BaseRequestBean {
    public RobotPayReq(String prop_id, String uid) {
        params.put("prop_id", prop_id);
        params.put("uid", uid);
        this.faceId = "pay/robotPay";
        this.requestType = "post";
    }
}
