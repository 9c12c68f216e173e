package com.game.hl.entity.reponseBean;

/**
 * A banner of the square: openType "1" opens target as a web page, "2" the servant target.
 */
public class ClassBanner {
    public String url;
    public String target;
    public String title;
    public String openType;
}
