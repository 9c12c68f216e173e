/*
 * Carries one wealth string in data, beside the inherited code and msg.
 */
package com.game.hl.entity.reponseBean;

public class BindTelResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public String wealth;
    }
}
