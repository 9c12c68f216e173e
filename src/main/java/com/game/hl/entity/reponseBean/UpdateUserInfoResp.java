/*
 * A reply whose data carries a single value, user_head, as a string.
 */
package com.game.hl.entity.reponseBean;

public class UpdateUserInfoResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public String user_head;
    }
}
