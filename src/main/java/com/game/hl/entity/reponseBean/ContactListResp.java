/*
 * Returns the Contact list directly as data, with no wrapper object.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class ContactListResp extends BaseResponseBean {
    public ArrayList<Contact> data;
}
