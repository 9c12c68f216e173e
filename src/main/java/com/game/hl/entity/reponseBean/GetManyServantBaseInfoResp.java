/*
 * Returns a list of Servant entries directly as data.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class GetManyServantBaseInfoResp extends BaseResponseBean {
    public ArrayList<Servant> data;
}
