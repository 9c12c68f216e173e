package com.game.hl.entity.reponseBean;

/**
 * An impression written about a servant by uid.
 */
public class ImpressAssess {
    public String id;
    public String uid;
    public String content;
}
