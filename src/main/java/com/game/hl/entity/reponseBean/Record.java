package com.game.hl.entity.reponseBean;

/**
 * A line of a wealth or gift record: state "0"/"1"/"2", money, create_time in epoch seconds.
 */
public class Record {
    public String title;
    public String money;
    public String state;
    public String create_time;
}
