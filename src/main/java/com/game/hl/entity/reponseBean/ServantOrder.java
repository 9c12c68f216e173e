package com.game.hl.entity.reponseBean;

/**
 * An order sent to a servant, in the fields of MesEmMessage (times in epoch seconds).
 */
public class ServantOrder {
    public String order_id;
    public String uid;
    public String name;
    public String head;
    public String level;
    public String label;
    public String money;
    public String send_time;
    public String end_time;
    public String matching;
    public String auth_state;
    public String wealth;
    public String type;
}
