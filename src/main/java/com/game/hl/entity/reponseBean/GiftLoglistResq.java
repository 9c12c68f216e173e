/*
 * Returns Record entries directly as the data list.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class GiftLoglistResq extends BaseResponseBean {
    public ArrayList<Record> data;
}
