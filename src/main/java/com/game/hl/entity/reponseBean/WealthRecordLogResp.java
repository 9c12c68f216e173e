/*
 * A reply whose data field holds a list of Record entries.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class WealthRecordLogResp extends BaseResponseBean {
    public ArrayList<Record> data;
}
