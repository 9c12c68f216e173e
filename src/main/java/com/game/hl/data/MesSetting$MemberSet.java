package com.game.hl.data;

import java.util.List;

public class MesSetting$MemberSet {
    public long  version;
    public List<MesSetting$MemberSetItem> data;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$MemberSet(MesSetting setting) {
        owner = setting;
    }
}
