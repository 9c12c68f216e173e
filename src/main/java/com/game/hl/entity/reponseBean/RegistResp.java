/*
 * Returns the new account's uid and token inside data.
 */
package com.game.hl.entity.reponseBean;

public class RegistResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public String uid;
        public String token;
    }
}
