package com.game.hl.entity.reponseBean;

/**
 * A rating of a chat order (id = order id); state "1" once rated, create_time in epoch seconds.
 */
public class ChatAssess {
    public String id;
    public String uid;
    public String title;
    public String content;
    public String level;
    public String state;
    public String create_time;
}
