/*
 * Builds a POST to user/buyVideo with sid and video_id as form fields, both put unconditionally.
 */
package com.game.hl.entity.requestBean;

public class BuyVedioReq extends BaseRequestBean {
    public BuyVedioReq(String sid, String video_id) {
        params.put("sid", sid);
        params.put("video_id", video_id);
        this.faceId = "user/buyVideo";
        this.requestType = "post";
    }
}
