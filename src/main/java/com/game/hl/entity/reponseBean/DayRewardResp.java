/*
 * Response for the daily reward request, whose payload sits in a nested Data object.
 */
package com.game.hl.entity.reponseBean;

public class DayRewardResp extends BaseResponseBean {

    public DayRewardResp.Data data;

    public static class Data {
        public String nums;
        public String days;
        public String wealth;
        public String state;
    }
}
