/*
 * Builds a POST to chat/contactList, paged by page and pagesize, both passed as strings.
 */
package com.game.hl.entity.requestBean;

public class ContactListReq extends BaseRequestBean {
    public ContactListReq(String page, String pagesize) {
        params.put("page", page);
        params.put("pagesize", pagesize);
        this.faceId = "chat/contactList";
        this.requestType = "post";
    }
}
