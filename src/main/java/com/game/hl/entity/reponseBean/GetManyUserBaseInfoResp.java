/*
 * Returns a list of UserBaseInfo entries directly as data.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class GetManyUserBaseInfoResp extends BaseResponseBean {
    public ArrayList<UserBaseInfo> data;
}
