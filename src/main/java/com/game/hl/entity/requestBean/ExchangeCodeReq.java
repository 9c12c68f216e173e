/*
 * Builds a POST to user/exchangeCode whose only form field is the code string.
 */
package com.game.hl.entity.requestBean;

public class ExchangeCodeReq extends BaseRequestBean {
    public ExchangeCodeReq(String code) {
        params.put("code", code);
        this.faceId = "user/exchangeCode";
        this.requestType = "post";
    }
}
