/*
 * Builds a POST to user/feedback with one form field, content, put as given.
 */
package com.game.hl.entity.requestBean;

public class FeedBackReq extends BaseRequestBean {
    public FeedBackReq(String content) {
        params.put("content", content);
        this.faceId = "user/feedback";
        this.requestType = "post";
    }
}
