/*
 * Builds a POST to user/giftNums that carries no parameters at all.
 */
package com.game.hl.entity.requestBean;

public class GiftNumsReq extends BaseRequestBean {
    public GiftNumsReq() {
        this.faceId = "user/giftNums";
        this.requestType = "post";
    }
}
