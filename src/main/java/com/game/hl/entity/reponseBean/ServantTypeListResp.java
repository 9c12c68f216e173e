package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class ServantTypeListResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public ArrayList<SpecificServant> list;
        public Info info;
    }

    /** banner: the image URL shown above the list. */
    public static class Info {
        public String banner;
    }
}
