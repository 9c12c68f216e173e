/*
 * Builds a POST to servant/addPhoto: type is always a form field, while img and thumb become
 * multipart file parts only when they are non-null.
 */
package com.game.hl.entity.requestBean;

import java.io.File;

public class ServantAddPhotoReq extends BaseRequestBean {
    public ServantAddPhotoReq(String type, File img, File thumb) {
        params.put("type", type);
        if (img != null) {
            fileParams.put("img", img);
        }
        if (thumb != null) {
            fileParams.put("thumb", thumb);
        }
        this.faceId = "servant/addPhoto";
        this.requestType = "post";
    }
}
