/*
 * Builds a POST to order/list, paged by page and pagesize, both sent as strings.
 */
package com.game.hl.entity.requestBean;

public class ServantOrderListReq extends BaseRequestBean {
    public ServantOrderListReq(String page, String pagesize) {
        params.put("page", page);
        params.put("pagesize", pagesize);
        this.faceId = "order/list";
        this.requestType = "post";
    }
}
