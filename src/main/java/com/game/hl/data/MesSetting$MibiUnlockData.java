package com.game.hl.data;

public class MesSetting$MibiUnlockData {
    public int mibi;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$MibiUnlockData(MesSetting setting) {
        owner = setting;
    }
}
