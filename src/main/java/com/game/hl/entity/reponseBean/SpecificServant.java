package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * A servant in the list of one class; label holds label ids.
 */
public class SpecificServant {
    public String uid;
    public String user_nname;
    public String user_head;
    public String birthday;
    public String login_time;
    public ArrayList<String> label;
}
