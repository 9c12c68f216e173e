/*
 * Builds a POST to servant/exchangeGoodList with no fields or files.
 */
package com.game.hl.entity.requestBean;

public class ExchangeGoodListRep extends BaseRequestBean {
    public ExchangeGoodListRep() {
        this.faceId = "servant/exchangeGoodList";
        this.requestType = "post";
    }
}
