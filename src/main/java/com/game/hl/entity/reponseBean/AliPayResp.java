/*
 * Wraps an order_id string in data, beside the inherited code and msg.
 */
package com.game.hl.entity.reponseBean;

public class AliPayResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public String order_id;
    }
}
