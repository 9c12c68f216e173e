package com.game.hl.entity.reponseBean;

/**
 * The short profile of a user.
 */
public class UserBaseInfo {
    public String uid;
    public String user_nname;
    public String user_head;
    public String level;
}
