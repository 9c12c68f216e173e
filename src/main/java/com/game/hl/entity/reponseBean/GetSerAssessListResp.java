/*
 * Returns ImpressAssess entries directly as the data list.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class GetSerAssessListResp extends BaseResponseBean {
    public ArrayList<ImpressAssess> data;
}
