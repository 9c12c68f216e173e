/*
 * Returns uid with now_time and end_time, all as strings, inside data.
 */
package com.game.hl.entity.reponseBean;

public class GetChatInfoResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public String uid;
        public String now_time;
        public String end_time;
    }
}
