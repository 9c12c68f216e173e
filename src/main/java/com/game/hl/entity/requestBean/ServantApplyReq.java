/*
 * Builds a POST to servant/apply from optional values: each string goes into params, and each File
 * into fileParams, only when it is non-null, so a caller can send any subset.
 */
package com.game.hl.entity.requestBean;

import java.io.File;

public class ServantApplyReq extends BaseRequestBean {
    public ServantApplyReq(String birthday, String label, String sex, String contact, File user_head, File show_voice, String qq) {
        if (birthday != null) {
            params.put("birthday", birthday);
        }
        if (label != null) {
            params.put("label", label);
        }
        if (sex != null) {
            params.put("sex", sex);
        }
        if (contact != null) {
            params.put("contact", contact);
        }
        // user_head and show_voice are Files, so they travel as multipart parts rather than as
        // form fields.
        if (user_head != null) {
            fileParams.put("user_head", user_head);
        }
        if (show_voice != null) {
            fileParams.put("show_voice", show_voice);
        }
        if (qq != null) {
            params.put("qq", qq);
        }
        this.faceId = "servant/apply";
        this.requestType = "post";
    }
}
