package com.game.hl.data;

public class MesSetting$MemberSetItem {
    //主键
    public long   id;
    //多少天
    public int    days;
    //几米币
    public int    mibi;
    //多少金额
    public String name;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$MemberSetItem(MesSetting setting) {
        owner = setting;
    }
}
