/*
 * Returns uid, token, sex, user_type, state and auth_state as strings inside data.
 */
package com.game.hl.entity.reponseBean;

public class LoginResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public String uid;
        public String token;
        public String sex;
        public String user_type;
        public String state;
        public String auth_state;
    }
}
