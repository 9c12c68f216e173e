/*
 * Builds a POST to chat/assess with order_id, level and content as form fields; all three are put
 * unconditionally, so a null becomes a null map value.
 */
package com.game.hl.entity.requestBean;

public class ChatAssessReq extends BaseRequestBean {
    public ChatAssessReq(String order_id, String level, String content) {
        params.put("order_id", order_id);
        params.put("level", level);
        params.put("content", content);
        this.faceId = "chat/assess";
        this.requestType = "post";
    }
}
