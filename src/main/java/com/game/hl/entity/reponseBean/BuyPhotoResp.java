/*
 * Returns the resulting wealth as a string inside data, with code and msg.
 */
package com.game.hl.entity.reponseBean;

public class BuyPhotoResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public String wealth;
    }
}
