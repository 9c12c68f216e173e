/*
 * A reply whose data holds an account's uid, token, user_head, user_nname, user_type, is_new and
 * state, all as strings.
 */
package com.game.hl.entity.reponseBean;

public class VisitorResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public String uid;
        public String token;
        public String user_head;
        public String user_nname;
        public String user_type;
        public String is_new;
        public String state;
    }
}
