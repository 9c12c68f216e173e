package com.game.hl.data;

import java.util.List;

public class MesSetting$ShowPattern {
    public long  version;
    public List<MesSetting$ShowPatternItem> data;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$ShowPattern(MesSetting setting) {
        owner = setting;
    }
}
