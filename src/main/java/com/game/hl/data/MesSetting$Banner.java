package com.game.hl.data;

import java.util.List;

public class MesSetting$Banner {
    public long  version;
    public List<MesSetting$BannerItem> data;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$Banner(MesSetting setting) {
        owner = setting;
    }
}
