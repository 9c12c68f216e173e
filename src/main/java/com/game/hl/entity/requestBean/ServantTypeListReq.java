/*
 * Builds a paged POST to servant/typeList: sex is optional and dropped when null, while type_id,
 * page and pagesize are always put.
 */
package com.game.hl.entity.requestBean;

public class ServantTypeListReq extends BaseRequestBean {
    public ServantTypeListReq(String sex, String type_id, String page, String pagesize) {
        if (sex != null) {
            params.put("sex", sex);
        }
        params.put("type_id", type_id);
        params.put("page", page);
        params.put("pagesize", pagesize);
        this.faceId = "servant/typeList";
        this.requestType = "post";
    }
}
