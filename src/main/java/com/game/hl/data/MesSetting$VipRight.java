package com.game.hl.data;

import java.util.List;

public class MesSetting$VipRight {
    public long  version;
    public List<MesSetting$VipRightItem> data;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$VipRight(MesSetting setting) {
        owner = setting;
    }
}
