package com.game.hl.data;

public class MesSetting$VipRightItem implements  Comparable {
    public int     px;
    public String  text;
    public String  subtitle;
    public String  iconurl;
    public String  title;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    @Override
    public int compareTo(Object obj) {
        MesSetting$VipRightItem item = (MesSetting$VipRightItem)obj;
        return this.px - item.px;
    }

    public MesSetting$VipRightItem(MesSetting setting) {
        owner = setting;
    }
}
