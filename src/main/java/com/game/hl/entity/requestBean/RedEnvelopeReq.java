/*
 * Builds a POST to chat/redEnvelope with uid and wealth as form fields, both kept as strings.
 */
package com.game.hl.entity.requestBean;

public class RedEnvelopeReq extends BaseRequestBean {
    public RedEnvelopeReq(String uid, String wealth) {
        params.put("uid", uid);
        params.put("wealth", wealth);
        this.faceId = "chat/redEnvelope";
        this.requestType = "post";
    }
}
