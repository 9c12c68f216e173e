package com.game.hl.data;

import java.util.List;

public class MesSetting$UserTagData {
    public List<MesSetting$UserTagItem> male;
    public List<MesSetting$UserTagItem> female;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$UserTagData(MesSetting setting) {
        owner = setting;
    }
}
