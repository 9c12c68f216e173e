package com.game.hl.data;

public class MesSetting$BannerItem implements Comparable {
    // 游戏类型或者话题ID...
    public String target;

    //1网页2个人资料3话题4打Y
    public int    jumpType;

    //图片名称
    public String pic;

    public int paixu;

    //图片地址
    public String picPath;

    public int    targetType;
    
    //平台类型
    public String platfromType;
    
    //目标地址或房间ID
    public long   talkId;

    //1用户2明星3海选
    public int clientType;

    //1首页2排行榜
    public int showPatternId;

    // 所属的设定，不参与JSON序列化
    final transient MesSetting owner;

    @Override
    public int compareTo(Object o) {
        MesSetting$BannerItem item = (MesSetting$BannerItem)o;
        return this.paixu - item.paixu;
    }

    public MesSetting$BannerItem(MesSetting setting) {
        owner = setting;
    }
}
