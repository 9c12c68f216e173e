/*
 * A reply whose data pairs a wealth string with a list of Servant entries.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class UserApplyChatResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public String wealth;
        public ArrayList<Servant> servantList;
    }
}
