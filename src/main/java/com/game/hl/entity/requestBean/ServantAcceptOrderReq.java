/*
 * Builds a POST to order/accept that names the order by its order_id form field.
 */
package com.game.hl.entity.requestBean;

public class ServantAcceptOrderReq extends BaseRequestBean {
    public ServantAcceptOrderReq(String order_id) {
        params.put("order_id", order_id);
        this.faceId = "order/accept";
        this.requestType = "post";
    }
}
