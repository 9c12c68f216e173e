/*
 * Builds a POST to user/applyCost: file_name goes in as a form field and file as a multipart part,
 * each only when it is non-null.
 */
package com.game.hl.entity.requestBean;

import java.io.File;

public class ApplyCostReq extends BaseRequestBean {
    public ApplyCostReq(String file_name, File file) {
        if (file_name != null) {
            params.put("file_name", file_name);
        }
        if (file != null) {
            fileParams.put("file", file);
        }
        this.faceId = "user/applyCost";
        this.requestType = "post";
    }
}
