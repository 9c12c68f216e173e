package com.game.hl.data;

public class MesSetting$UserLevelItem {
    public int    level;
    public String icon;
    public String chengwei;
    public int    mibi;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$UserLevelItem(MesSetting setting) {
        owner = setting;
    }
}
