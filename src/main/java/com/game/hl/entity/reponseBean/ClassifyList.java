package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * A class of servants on the square with its first servants.
 */
public class ClassifyList {
    public String typeId;
    public String title;
    public String icon;
    public ArrayList<ClassServant> servantList;
}
