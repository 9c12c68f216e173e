/*
 * Builds a POST to servant/impressAssess: uid and content are always put, but label only when
 * non-null, so label may be absent.
 */
package com.game.hl.entity.requestBean;

public class ImpressAssessReq extends BaseRequestBean {
    public ImpressAssessReq(String uid, String label, String content) {
        params.put("uid", uid);
        if (label != null) {
            params.put("label", label);
        }
        params.put("content", content);
        this.faceId = "servant/impressAssess";
        this.requestType = "post";
    }
}
