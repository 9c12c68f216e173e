/*
 * Returns a uid and a new token inside data.
 */
package com.game.hl.entity.reponseBean;

public class ModifyPwdResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public String uid;
        public String token;
    }
}
