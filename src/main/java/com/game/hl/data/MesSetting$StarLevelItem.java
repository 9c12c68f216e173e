package com.game.hl.data;

public class MesSetting$StarLevelItem {
    //级别
    public int    level;
    //图片
    public String img;
    //图片地址
    public String url;
    public String chengwei;
    public String icon;
    //任务姬数
    public int    taskPopularity;
    //底薪
    public float  wage;
    //直播和语音
    public int    mixing;
    public int    imgWidth;
    public int    imgHeight;
    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    public MesSetting$StarLevelItem(MesSetting setting) {
        owner = setting;
    }
}
