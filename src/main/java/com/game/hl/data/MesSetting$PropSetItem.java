package com.game.hl.data;

public class MesSetting$PropSetItem implements  Comparable{
    public long   id;
    //用户热度
    public int    renqi;
    //几米币
    public int    mibi;
    //星主送
    public int    freeNum;
    public String propName;
    //道具图片
    public String propImg;
    //道具类型名称
    public String propTypeName;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    @Override
    public int compareTo(Object o) {
        MesSetting$PropSetItem item = (MesSetting$PropSetItem)o;
        return this.mibi - item.mibi;
    }

    public MesSetting$PropSetItem(MesSetting setting) {
        owner = setting;
    }
}
