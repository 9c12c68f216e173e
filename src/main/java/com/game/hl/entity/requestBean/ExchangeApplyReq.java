/*
 * Builds a POST to servant/exchangeApply with exchange_id, pay_type, pay_account and pay_name as
 * form fields; none is null-checked, so every key is always present.
 */
package com.game.hl.entity.requestBean;

public class ExchangeApplyReq extends BaseRequestBean {
    public ExchangeApplyReq(String exchange_id, String pay_type, String pay_account, String pay_name) {
        params.put("exchange_id", exchange_id);
        params.put("pay_type", pay_type);
        params.put("pay_account", pay_account);
        params.put("pay_name", pay_name);
        this.faceId = "servant/exchangeApply";
        this.requestType = "post";
    }
}
