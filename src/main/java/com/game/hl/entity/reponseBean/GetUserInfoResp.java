/*
 * Carries a user's profile in data as a flat set of strings covering identity, looks, location,
 * wealth, money, states and membership end time. Nothing is parsed here, so numeric values such as
 * level, wealth or days stay as text for the reader.
 */
package com.game.hl.entity.reponseBean;

public class GetUserInfoResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public String uid;
        public String user_nname;
        public String user_head;
        public String user_type;
        public String sex;
        public String birthday;
        public String location;
        public String sign;
        public String label;
        public String level;
        public String wealth;
        public String money;
        public String state;
        public String auth_state;
        public String online_state;
        public String hi_id;
        public String qq;
        public String member_state;
        public String member_end_time;
        public String nums;
        public String days;
    }
}
