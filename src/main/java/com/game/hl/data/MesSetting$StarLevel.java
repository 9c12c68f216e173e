package com.game.hl.data;

import java.util.List;

public class MesSetting$StarLevel {
    public long  version;
    public List<MesSetting$StarLevelItem> data;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$StarLevel(MesSetting setting) {
        owner = setting;
    }
}
