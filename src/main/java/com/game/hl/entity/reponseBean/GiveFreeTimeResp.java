/*
 * Returns a single end_time string inside data.
 */
package com.game.hl.entity.reponseBean;

public class GiveFreeTimeResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public String end_time;
    }
}
