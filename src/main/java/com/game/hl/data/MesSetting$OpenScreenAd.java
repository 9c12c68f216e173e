package com.game.hl.data;

public class MesSetting$OpenScreenAd {
    public String imgUrl;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$OpenScreenAd(MesSetting setting) {
        owner = setting;
    }
}
