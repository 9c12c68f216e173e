/*
 * Carries one money string in data, beside code and msg.
 */
package com.game.hl.entity.reponseBean;

public class ExchangeApplyResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public String money;
    }
}
