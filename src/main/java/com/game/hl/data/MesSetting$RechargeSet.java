package com.game.hl.data;

import java.util.List;

public class MesSetting$RechargeSet {
    public long  version;
    public List<MesSetting$RechargeSetItem> data;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$RechargeSet(MesSetting setting) {
        owner = setting;
    }
}
