/*
 * Returns the added photo's id, img and thumb inside data.
 */
package com.game.hl.entity.reponseBean;

public class ServantAddPhotoResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public String id;
        public String img;
        public String thumb;
    }
}
