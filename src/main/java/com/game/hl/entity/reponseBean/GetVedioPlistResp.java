/*
 * Delivers Video entities in data, and these objects can also be saved through the ORM.
 */
package com.game.hl.entity.reponseBean;

import com.game.hl.entity.Video;
import java.util.ArrayList;

public class GetVedioPlistResp extends BaseResponseBean {
    public ArrayList<Video> data;
}
