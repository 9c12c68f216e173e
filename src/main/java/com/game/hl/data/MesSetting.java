/*
 * Holds the app's system settings as one object whose sections (levels, VIP rights, memberships,
 * props, banners, recharge options, tags, display patterns, unlock price, friends data) are each a
 * version number plus a payload. The object is kept as a JSON string under the cache key "system":
 * load parses it back and save writes it out. combine overlays the non-null sections of a newer
 * object onto this one. The getters turn missing sections into null lists or a version of 0. Some
 * getters also sort their list in place, and the banner filters build on that sorted order.
 */
package com.game.hl.data;

import android.content.Context;
import android.support.v4.app.AppUtils;

import com.game.hl.utils.CacheStore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 系统设定数据
 */
public class MesSetting {
	
    /**
     * 跳转方式 - 网页
     */
    public static final int JUMP_TYPE_WEB = 1;
    
    /**
     * 跳转方式 - 个人资料
     */
    public static final int JUMP_TYPE_INFO = 2;
    
    /**
     * 跳转方式 - 话题
     */
    public static final int JUMP_TYPE_SUBJECT = 3;
    
    /**
     * 跳转方式 - 打Y
     */
    public static final int JUMP_TYPE_DY = 4;
    
    /**
     * 跳转方式 - 竞拍
     */
    public static final int JUMP_TYPE_AUNCTION = 5;
    
    /**
     * 跳转方式 - PK
     */
    public static final int JUMP_TYPE_PK = 7;

	/**
	 * 话题跳转类型：视频
	 */
	public static final int JUMP_TARGET_SUBJECT_VIDEO = 2;

	/**
	 * 话题跳转类型：语音
	 */
	public static final int JUMP_TARGET_SUBJECT_VOICE = 3;

    /**
     * 客户端类型 - 用户
     */
    public static final int CLIENT_TYPE_USER = 1;
    
    /**
     * 客户端类型 - 明星
     */
    public static final int CLIENT_TYPE_STAR = 2;
    
    /**
     * 客户端类型 - hi选
     */
    public static final int CLIENT_TYPE_HAI_XUAN = 3;

    /**
     * 显示样式 - 首页
     */
    public static final int PATTERN_TYPE_HOME = 1;

    /**
     * 显示样式 - 排行榜
     */
    public static final int PATTERN_TYPE_RANK = 2;

    /**
     * 显示样式 - hi选
     */
    public static final int PATTERN_TYPE_HAI_XUAN = 3;

    /**
     * 显示样式 - 游戏
     */
    public static final int PATTERN_TYPE_GAME = 4;

    /**
     * Each section is optional and stays null when it was never received or was missing from the
     * parsed JSON; every getter below checks for that null before reaching into the section.
     */
    public MesSetting.StarLevel          starLevel;
    public MesSetting.VipRight           vipRight;
    public MesSetting.MemberSet          memberSet;
    public MesSetting.PropSet            propSet;
    public MesSetting.Banner             banner;
    public MesSetting.UserLevel          userLevel;
    public MesSetting.OpenScreenAd       openScreenAd;
    public MesSetting.RechargeSet        rechargeSet;
    public MesSetting.UserTag            userTag;
    public MesSetting.ShowPattern        showPattern;
    public MesSetting.MibiUnlock         mibiUnlock;
    public MesSetting.Friends            friends;

    /**
     * 读取保存的数据
     *
     * @param context Context
     * @return 分配的对象，没有保存的数据返回null
     */
    public static MesSetting load(Context context) {
        // 读取保存的字符串
        String json = CacheStore.getInstance(context).readString("system");

        // 数据不存在返回null
        if (json == null || json.equals("")) {
            // Both a missing key and an empty stored string count as "nothing saved", so callers
            // must be ready for null rather than an empty settings object.
            return null;
        }

        // 进行JSON解析并返回实例
        return AppUtils.fromJson(json, MesSetting.class);
    }

    /**
     * 保存数据
     *
     * @param context Context
     */
    public void save(Context context) {
        // 转换生成JSON字符串
        Gson   gson = new Gson();
        // Gson leaves null fields out of its output by default, so a section that is null now will
        // also be null after a later load.
        String json = gson.toJson(this);

        // 写入存储器
        CacheStore.getInstance(context).writeString("system", json);
    }
    
    /**
     * 组合数据
     *
     * @param src 数据源
     */
    public void combine(MesSetting src) {
        // Each non-null section of src replaces this object's section as a whole; nothing is
        // merged item by item. For example, a src holding only a new banner swaps in its banner
        // and keeps the other eleven sections. A null src changes nothing. Afterwards both objects
        // refer to the same section instances.
        if(src != null) {
            if(src.starLevel != null) {
                this.starLevel = src.starLevel;
            }
            if(src.vipRight != null) {
                this.vipRight = src.vipRight;
            }
            if(src.memberSet != null) {
                this.memberSet = src.memberSet;
            }
            if(src.propSet != null) {
                this.propSet = src.propSet;
            }
            if(src.banner != null) {
                this.banner = src.banner;
            }
            if(src.userLevel != null) {
                this.userLevel = src.userLevel;
            }
            if(src.openScreenAd != null) {
                this.openScreenAd = src.openScreenAd;
            }
            if(src.rechargeSet != null) {
                this.rechargeSet = src.rechargeSet;
            }
            if(src.userTag != null) {
                this.userTag = src.userTag;
            }
            if(src.showPattern != null) {
                this.showPattern = src.showPattern;
            }
            if(src.mibiUnlock != null) {
                this.mibiUnlock = src.mibiUnlock;
            }
            if (src.friends != null) {
                this.friends = src.friends;
            }
        }
    }

    /**
     * Returns the stored list itself, not a copy, and returns null when either the section or its
     * data is missing.
     */
    public List<MesSetting.StarLevelItem> getStarLevelList() {
        return starLevel != null && starLevel.data != null ? starLevel.data :  null;
    }

    /**
     * Returns 0 when the section is absent, so a missing section cannot be told apart from one
     * whose stored version is 0.
     */
    public long getStarLevelVer() {
        return starLevel != null ? starLevel.version : 0;
    }

    /**
     * Collections.sort reorders the stored list in place by px ascending. The same list is
     * returned, so that order stays in this object and goes into the next save.
     */
    public List<MesSetting.VipRightItem> getVipRightList() {
        List<MesSetting.VipRightItem> list = null;
        if(vipRight != null && vipRight.data != null) {
            list = vipRight.data;
            Collections.sort(list);
        }
        return list;
    }

    /**
     * Returns 0 when the vipRight section is absent.
     */
    public long getVipRightVer() {
        return vipRight != null ? vipRight.version : 0;
    }

    public List<MesSetting.MemberSetItem> getMemberSetList() {
        return memberSet != null && memberSet.data != null ? memberSet.data :  null;
    }

    public long getMemberSetVer() {
        return memberSet != null ? memberSet.version : 0;
    }

    /**
     * Sorts the stored prop list in place by mibi ascending, via PropSetItem.compareTo, and
     * returns that same list.
     */
    public List<MesSetting.PropSetItem> getPropSetList() {
        List<MesSetting.PropSetItem> list = null;
        if(propSet != null && propSet.data != null) {
            list = propSet.data;
            Collections.sort(list);
        }
        return list;
    }

    public long getPropSetVer() {
        return propSet != null ? propSet.version : 0;
    }

    /**
     * Sorts the stored banner list in place by paixu ascending. The filters below read through
     * this method, so their results come out in paixu order.
     */
    public List<MesSetting.BannerItem> getBannerList() {
        List<MesSetting.BannerItem> list = null;
        if(banner != null && banner.data != null) {
            list = banner.data;
            Collections.sort(list);
        }
        return list;
    }

    public long getBannerVer() {
        return banner != null ? banner.version : 0;
    }
    
    /**
     * This section's payload is a single raw string, not a list; it returns null when the section
     * or its data is missing.
     */
    public String getFriendsData() {
        return friends != null && friends.data != null ? friends.data : null;
    }

    public long getFriendsVer() {
        return friends != null ? friends.version : 0;
    }
    
    /**
     * Never returns null; the result is empty when there are no banners. Only items with
     * clientType 1 and showPatternId 1 are kept. For example, from items (1,1), (1,2) and (2,1)
     * only the first is returned.
     */
    public List<MesSetting.BannerItem> getUserBanners() {
        List<MesSetting.BannerItem> banners = new ArrayList<MesSetting.BannerItem>();
        List<MesSetting.BannerItem> all     = this.getBannerList();
        if(all != null) {
            for (MesSetting.BannerItem item : all) {
                if(item.clientType == CLIENT_TYPE_USER && item.showPatternId == PATTERN_TYPE_HOME) {
                    banners.add(item);
                }
            }
        }
        return banners;
    }

    /**
     * Same filter as getUserBanners but for clientType 2. An item with clientType 2 and
     * showPatternId 2 is left out.
     */
    public List<MesSetting.BannerItem> getStarBanners() {
        List<MesSetting.BannerItem> banners = new ArrayList<MesSetting.BannerItem>();
        List<MesSetting.BannerItem> all     = this.getBannerList();
        if(all != null) {
            for (MesSetting.BannerItem item : all) {
                if(item.clientType == CLIENT_TYPE_STAR && item.showPatternId == PATTERN_TYPE_HOME) {
                    banners.add(item);
                }
            }
        }
        return banners;
    }

    /**
     * Filters on showPatternId 2 alone and ignores clientType, so rank banners for every client
     * type are returned together, in paixu order.
     */
    public List<MesSetting.BannerItem> getRankBanners() {
        List<MesSetting.BannerItem> banners = new ArrayList<MesSetting.BannerItem>();
        List<MesSetting.BannerItem> all     = this.getBannerList();
        if(all != null) {
            for (MesSetting.BannerItem item : all) {
                if( item.showPatternId == PATTERN_TYPE_RANK) {
                    banners.add(item);
                }
            }
        }
        return banners;
    }

    /**
     * Returned unsorted, in the order stored.
     */
    public List<MesSetting.RechargeSetItem> getRechargeSetList() {
        return rechargeSet != null && rechargeSet.data != null ? rechargeSet.data :  null;
    }

    public long getRechargeSetVer() {
        return rechargeSet != null ? rechargeSet.version : 0;
    }

    public List<MesSetting.UserLevelItem> getUserLevelList() {
        return userLevel != null && userLevel.data != null ? userLevel.data :  null;
    }

    public long getUserLevelVer() {
        return userLevel != null ? userLevel.version : 0;
    }

    /**
     * An empty string is returned only when the whole section is absent; otherwise imgUrl is
     * returned as stored.
     */
    public String getOpenScreenAd() {
        return openScreenAd != null ? openScreenAd.imgUrl :  "";
    }

    /**
     * Returns null if userTag, its data or the male list is missing. Otherwise it sorts that list
     * in place by px and returns it.
     */
    public List<MesSetting.UserTagItem> getMaleUserTagList() {
        List<MesSetting.UserTagItem> list = null;
        if(userTag != null && userTag.data != null && userTag.data.male != null) {
            list = userTag.data.male;
            Collections.sort(list);
        }
        return list;
    }

    /**
     * Same as the male variant, applied to the female list.
     */
    public List<MesSetting.UserTagItem> getFemaleUserTagList() {
        List<MesSetting.UserTagItem> list = null;
        if(userTag != null && userTag.data != null && userTag.data.female != null) {
            list = userTag.data.female;
            Collections.sort(list);
        }
        return list;
    }

    public long getUserTagVer() {
        return userTag != null ? userTag.version : 0;
    }

    /**
     * A linear scan that returns the first item whose id equals patternId. It returns null both
     * when there is no list and when nothing matches. For example, looking up 3 in ids [1, 3, 3]
     * yields the first item with id 3.
     */
    public MesSetting.ShowPatternItem getShowPattern(long patternId) {
        List<MesSetting.ShowPatternItem> list = this.getShowPatternList();
        if(list != null) {
            for(MesSetting.ShowPatternItem item : list) {
                if (item.id == patternId) {
                    return item;
                }
            }
            return null;
        }
        else {
            return null;
        }
    }

    public List<MesSetting.ShowPatternItem> getShowPatternList() {
        return showPattern != null && showPattern.data != null ? showPattern.data :  null;
    }

    public long getShowPatternVer() {
        return showPattern != null ? showPattern.version : 0;
    }

    /**
     * This section carries a single data object rather than a list.
     */
    public MesSetting.MibiUnlockData getMibiUnlockData() {
        return mibiUnlock != null && mibiUnlock.data != null ? mibiUnlock.data :  null;
    }

    public long getMibiUnlockVer() {
        return mibiUnlock != null ? mibiUnlock.version : 0;
    }

    /**
     * Like the other section classes, it pairs a version with its payload and keeps a link back to
     * the owning settings.
     */
    public static class Banner {
        public long  version;
        public List<MesSetting.BannerItem> data;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        /**
         * owner is final, so it can be set only here and never re-pointed afterwards.
         */
        public Banner(MesSetting setting) {
            owner = setting;
        }
    }

    /**
     * Items order by paixu ascending. getBannerList relies on this when it sorts.
     */
    public static class BannerItem implements Comparable {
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
            MesSetting.BannerItem item = (MesSetting.BannerItem)o;
            // A negative result puts this item first. For example, paixu 3 against 5 gives -2, so
            // the 3 sorts ahead.
            return this.paixu - item.paixu;
        }

        public BannerItem(MesSetting setting) {
            owner = setting;
        }
    }

    public static class Friends {
        public long  version;
        public String data;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public Friends(MesSetting setting) {
            owner = setting;
        }
    }

    public static class MemberSet {
        public long  version;
        public List<MesSetting.MemberSetItem> data;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public MemberSet(MesSetting setting) {
            owner = setting;
        }
    }

    /**
     * No compareTo here, so getMemberSetList returns these items in stored order.
     */
    public static class MemberSetItem {
        //主键
        public long   id;
        //多少天
        public int    days;
        //几米币
        public int    mibi;
        //多少金额
        public String name;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public MemberSetItem(MesSetting setting) {
            owner = setting;
        }
    }

    public static class MibiUnlock {
        public long  version;
        public MesSetting.MibiUnlockData data;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public MibiUnlock(MesSetting setting) {
            owner = setting;
        }
    }

    /**
     * Holds the one mibi figure for the unlock section.
     */
    public static class MibiUnlockData {
        public int mibi;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public MibiUnlockData(MesSetting setting) {
            owner = setting;
        }
    }

    public static class OpenScreenAd {
        public String imgUrl;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public OpenScreenAd(MesSetting setting) {
            owner = setting;
        }
    }

    public static class PropSet {
        public long  version;
        public List<MesSetting.PropSetItem> data;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public PropSet(MesSetting setting) {
            owner = setting;
        }
    }

    /**
     * Items order by mibi ascending. For example, mibi 10 against 50 gives -40, so the 10 item
     * comes first.
     */
    public static class PropSetItem implements  Comparable{
        public long   id;
        //用户热度
        public int    renqi;
        //几米币
        public int    mibi;
        //星主送
        public int    freeNum;
        public String propName;
        //道具图片
        public String propImg;
        //道具类型名称
        public String propTypeName;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        @Override
        public int compareTo(Object o) {
            MesSetting.PropSetItem item = (MesSetting.PropSetItem)o;
            return this.mibi - item.mibi;
        }

        public PropSetItem(MesSetting setting) {
            owner = setting;
        }
    }

    public static class RechargeSet {
        public long  version;
        public List<MesSetting.RechargeSetItem> data;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public RechargeSet(MesSetting setting) {
            owner = setting;
        }
    }

    /**
     * Not Comparable, so getRechargeSetList returns these items unsorted.
     */
    public static class RechargeSetItem {
        public long id;
        public int money;
        public int mibi;
        public int status;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public RechargeSetItem(MesSetting setting) {
            owner = setting;
        }
    }

    public static class ShowPattern {
        public long  version;
        public List<MesSetting.ShowPatternItem> data;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public ShowPattern(MesSetting setting) {
            owner = setting;
        }
    }

    /**
     * getShowPattern matches on id. The remaining fields describe the pattern's size and kind.
     */
    public static class ShowPatternItem {
        public long id;
        public int width;
        public int height;
        public int type;
        public int showType;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public ShowPatternItem(MesSetting setting) {
            owner = setting;
        }
    }

    public static class StarLevel {
        public long  version;
        public List<MesSetting.StarLevelItem> data;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public StarLevel(MesSetting setting) {
            owner = setting;
        }
    }

    public static class StarLevelItem {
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

        public StarLevelItem(MesSetting setting) {
            owner = setting;
        }
    }

    public static class UserLevel {
        public long  version;
        public List<MesSetting.UserLevelItem> data;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public UserLevel(MesSetting setting) {
            owner = setting;
        }
    }

    public static class UserLevelItem {
        public int    level;
        public String icon;
        public String chengwei;
        public int    mibi;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public UserLevelItem(MesSetting setting) {
            owner = setting;
        }
    }

    public static class UserTag {
        public long  version;
        public MesSetting.UserTagData data;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public UserTag(MesSetting setting) {
            owner = setting;
        }
    }

    /**
     * Holds separate male and female lists; each one is sorted independently by its own getter.
     */
    public static class UserTagData {
        public List<MesSetting.UserTagItem> male;
        public List<MesSetting.UserTagItem> female;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public UserTagData(MesSetting setting) {
            owner = setting;
        }
    }

    /**
     * Orders by px ascending, the key getMaleUserTagList and getFemaleUserTagList sort by.
     */
    public static class UserTagItem implements  Comparable {
        public long   id;
        public String name;
        public int px;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        @Override
        public int compareTo(Object o) {
            MesSetting.UserTagItem item = (MesSetting.UserTagItem)o;
            return this.px - item.px;
        }

        public UserTagItem(MesSetting setting) {
            owner = setting;
        }
    }

    public static class VipRight {
        public long  version;
        public List<MesSetting.VipRightItem> data;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        public VipRight(MesSetting setting) {
            owner = setting;
        }
    }

    /**
     * Orders by px ascending, which getVipRightList uses to sort.
     */
    public static class VipRightItem implements  Comparable {
        public int     px;
        public String  text;
        public String  subtitle;
        public String  iconurl;
        public String  title;
        // 所属的设定，不参与JSON序列化
        final transient MesSetting owner;

        @Override
        public int compareTo(Object obj) {
            MesSetting.VipRightItem item = (MesSetting.VipRightItem)obj;
            return this.px - item.px;
        }

        public VipRightItem(MesSetting setting) {
            owner = setting;
        }
    }
}
