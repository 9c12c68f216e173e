package com.game.hl.data;

public class MesSetting$Friends {
    public long  version;
    public String data;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$Friends(MesSetting setting) {
        owner = setting;
    }
}
