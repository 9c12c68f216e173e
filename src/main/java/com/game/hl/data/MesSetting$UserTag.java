package com.game.hl.data;

public class MesSetting$UserTag {
    public long  version;
    public MesSetting$UserTagData data;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$UserTag(MesSetting setting) {
        owner = setting;
    }
}
