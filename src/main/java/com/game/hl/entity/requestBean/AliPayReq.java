/*
 * Builds a POST to pay/aliPay with a single form field, good_id, passed through as given.
 */
package com.game.hl.entity.requestBean;

public class AliPayReq extends BaseRequestBean {
    public AliPayReq(String good_id) {
        params.put("good_id", good_id);
        this.faceId = "pay/aliPay";
        this.requestType = "post";
    }
}
