package com.game.hl.data;

import java.util.List;

public class MesSetting$PropSet {
    public long  version;
    public List<MesSetting$PropSetItem> data;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$PropSet(MesSetting setting) {
        owner = setting;
    }
}
