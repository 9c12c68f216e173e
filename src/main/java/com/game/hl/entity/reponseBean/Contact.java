package com.game.hl.entity.reponseBean;

/**
 * A contact of the user, with the name and remark given to it.
 */
public class Contact {
    public String uid;
    public String remark;
    public String byname;
    public String create_time;
}
