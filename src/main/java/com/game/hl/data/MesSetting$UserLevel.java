package com.game.hl.data;

import java.util.List;

public class MesSetting$UserLevel {
    public long  version;
    public List<MesSetting$UserLevelItem> data;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$UserLevel(MesSetting setting) {
        owner = setting;
    }
}
