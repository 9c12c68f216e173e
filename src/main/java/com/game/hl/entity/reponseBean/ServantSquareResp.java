/*
 * A reply that nests two lists under data: the ClassifyList entries, and the ClassBanner ads under
 * banner.adList.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class ServantSquareResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public ArrayList<ClassifyList> classifyList;
        public Banner banner;
    }

    public static class Banner {
        public ArrayList<ClassBanner> adList;
    }
}
