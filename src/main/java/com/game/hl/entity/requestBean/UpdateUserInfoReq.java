/*
 * Builds a POST to user/update that holds only the values given: every non-null string goes into
 * params and a non-null user_head file into fileParams, so passing null for an argument leaves its
 * key out of the request.
 */
package com.game.hl.entity.requestBean;

import java.io.File;

public class UpdateUserInfoReq extends BaseRequestBean {
    public UpdateUserInfoReq(String user_nname, String birthday, String location, String online_state, String sex, String sign, File user_head, String label, String qq) {
        if (user_nname != null) {
            params.put("user_nname", user_nname);
        }
        if (birthday != null) {
            params.put("birthday", birthday);
        }
        if (location != null) {
            params.put("location", location);
        }
        if (online_state != null) {
            params.put("online_state", online_state);
        }
        if (sex != null) {
            params.put("sex", sex);
        }
        if (sign != null) {
            params.put("sign", sign);
        }
        // The head picture is the only File here, so it is sent as a multipart part rather than as
        // a form field.
        if (user_head != null) {
            fileParams.put("user_head", user_head);
        }
        if (label != null) {
            params.put("label", label);
        }
        if (qq != null) {
            params.put("qq", qq);
        }
        this.faceId = "user/update";
        this.requestType = "post";
    }
}
