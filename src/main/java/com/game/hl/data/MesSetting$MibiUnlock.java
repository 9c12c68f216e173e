package com.game.hl.data;

public class MesSetting$MibiUnlock {
    public long  version;
    public MesSetting$MibiUnlockData data;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$MibiUnlock(MesSetting setting) {
        owner = setting;
    }
}
