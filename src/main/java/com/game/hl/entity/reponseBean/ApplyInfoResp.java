/*
 * Returns money and state, both as strings, inside data next to code and msg.
 */
package com.game.hl.entity.reponseBean;

public class ApplyInfoResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public String money;
        public String state;
    }
}
