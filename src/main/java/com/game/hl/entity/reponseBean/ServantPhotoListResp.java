/*
 * A reply whose data field holds a list of Photo entries.
 */
package com.game.hl.entity.reponseBean;

import com.game.hl.entity.Photo;
import java.util.ArrayList;

public class ServantPhotoListResp extends BaseResponseBean {
    public ArrayList<Photo> data;
}
