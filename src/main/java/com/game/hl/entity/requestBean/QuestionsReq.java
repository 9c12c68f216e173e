/*
 * Builds a POST to config/questions: uptime is sent only when non-null, and type is always put.
 */
package com.game.hl.entity.requestBean;

public class QuestionsReq extends BaseRequestBean {
    public QuestionsReq(String uptime, String type) {
        if (uptime != null) {
            params.put("uptime", uptime);
        }
        params.put("type", type);
        this.faceId = "config/questions";
        this.requestType = "post";
    }
}
