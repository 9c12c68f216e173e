/*
 * Builds a POST to pay/wxPay with good_id as its only form field.
 */
package com.game.hl.entity.requestBean;

public class WxPayReq extends BaseRequestBean {
    public WxPayReq(String good_id) {
        params.put("good_id", good_id);
        this.faceId = "pay/wxPay";
        this.requestType = "post";
    }
}
