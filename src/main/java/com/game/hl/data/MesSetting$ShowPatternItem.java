package com.game.hl.data;

public class MesSetting$ShowPatternItem {
    public long id;
    public int width;
    public int height;
    public int type;
    public int showType;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$ShowPatternItem(MesSetting setting) {
        owner = setting;
    }
}
