/*
 * Plain data holder for one servant entry, all fields as strings.
 */
package com.game.hl.entity.reponseBean;

public class ClassServant {
    public String uid;
    public String user_nname;
    public String user_head;
    public String auth_label;
    public String voice;
    public String voiceLength;
}
