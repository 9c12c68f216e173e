package com.game.hl.data;

public class MesSetting$RechargeSetItem {
    public long id;
    public int money;
    public int mibi;
    public int status;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$RechargeSetItem(MesSetting setting) {
        owner = setting;
    }
}
