/*
 * Builds a POST to chat/contactUpdate: uid is always sent, but byname and remark only when
 * non-null, so either may be left out.
 */
package com.game.hl.entity.requestBean;

public class UpdateContactReq extends BaseRequestBean {
    public UpdateContactReq(String uid, String byname, String remark) {
        params.put("uid", uid);
        if (byname != null) {
            params.put("byname", byname);
        }
        if (remark != null) {
            params.put("remark", remark);
        }
        this.faceId = "chat/contactUpdate";
        this.requestType = "post";
    }
}
