package com.game.hl.data;

public class MesSetting$UserTagItem implements  Comparable {
    public long   id;
    public String name;
    public int px;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    @Override
    public int compareTo(Object o) {
        MesSetting$UserTagItem item = (MesSetting$UserTagItem)o;
        return this.px - item.px;
    }

    public MesSetting$UserTagItem(MesSetting setting) {
        owner = setting;
    }
}
