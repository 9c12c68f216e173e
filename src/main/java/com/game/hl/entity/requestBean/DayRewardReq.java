/*
 * POST request for "user/dayReward" that carries no parameters of its own.
 */
package com.game.hl.entity.requestBean;

public class DayRewardReq extends BaseRequestBean {
    public DayRewardReq() {
        this.faceId = "user/dayReward";
        this.requestType = "post";
    }
}
