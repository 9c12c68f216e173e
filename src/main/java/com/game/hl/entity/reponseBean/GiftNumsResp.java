package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class GiftNumsResp extends BaseResponseBean {
    public ArrayList<GiftNum> data;

    /** The count of one gift (id = Props.id). */
    public static class GiftNum {
        public String id;
        public String nums;
    }
}
