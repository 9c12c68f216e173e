package com.game.hl.data;

import android.content.Context;
import android.support.v4.app.aa;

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

    public MesSetting$StarLevel          starLevel;
    public MesSetting$VipRight           vipRight;
    public MesSetting$MemberSet          memberSet;
    public MesSetting$PropSet            propSet;
    public MesSetting$Banner             banner;
    public MesSetting$UserLevel          userLevel;
    public MesSetting$OpenScreenAd       openScreenAd;
    public MesSetting$RechargeSet        rechargeSet;
    public MesSetting$UserTag            userTag;
    public MesSetting$ShowPattern        showPattern;
    public MesSetting$MibiUnlock         mibiUnlock;
    public MesSetting$Friends            friends;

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
            return null;
        }

        // 进行JSON解析并返回实例
        return aa.a(json, MesSetting.class);
    }

    /**
     * 保存数据
     *
     * @param context Context
     */
    public void save(Context context) {
        // 转换生成JSON字符串
        Gson   gson = new Gson();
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

    public List<MesSetting$StarLevelItem> getStarLevelList() {
        return starLevel != null && starLevel.data != null ? starLevel.data :  null;
    }

    public long getStarLevelVer() {
        return starLevel != null ? starLevel.version : 0;
    }

    public List<MesSetting$VipRightItem> getVipRightList() {
        List<MesSetting$VipRightItem> list = null;
        if(vipRight != null && vipRight.data != null) {
            list = vipRight.data;
            Collections.sort(list);
        }
        return list;
    }

    public long getVipRightVer() {
        return vipRight != null ? vipRight.version : 0;
    }

    public List<MesSetting$MemberSetItem> getMemberSetList() {
        return memberSet != null && memberSet.data != null ? memberSet.data :  null;
    }

    public long getMemberSetVer() {
        return memberSet != null ? memberSet.version : 0;
    }

    public List<MesSetting$PropSetItem> getPropSetList() {
        List<MesSetting$PropSetItem> list = null;
        if(propSet != null && propSet.data != null) {
            list = propSet.data;
            Collections.sort(list);
        }
        return list;
    }

    public long getPropSetVer() {
        return propSet != null ? propSet.version : 0;
    }

    public List<MesSetting$BannerItem> getBannerList() {
        List<MesSetting$BannerItem> list = null;
        if(banner != null && banner.data != null) {
            list = banner.data;
            Collections.sort(list);
        }
        return list;
    }

    public long getBannerVer() {
        return banner != null ? banner.version : 0;
    }
    
    public String getFriendsData() {
        return friends != null && friends.data != null ? friends.data : null;
    }

    public long getFriendsVer() {
        return friends != null ? friends.version : 0;
    }
    
    public List<MesSetting$BannerItem> getUserBanners() {
        List<MesSetting$BannerItem> banners = new ArrayList<MesSetting$BannerItem>();
        List<MesSetting$BannerItem> all     = this.getBannerList();
        if(all != null) {
            for (MesSetting$BannerItem item : all) {
                if(item.clientType == CLIENT_TYPE_USER && item.showPatternId == PATTERN_TYPE_HOME) {
                    banners.add(item);
                }
            }
        }
        return banners;
    }

    public List<MesSetting$BannerItem> getStarBanners() {
        List<MesSetting$BannerItem> banners = new ArrayList<MesSetting$BannerItem>();
        List<MesSetting$BannerItem> all     = this.getBannerList();
        if(all != null) {
            for (MesSetting$BannerItem item : all) {
                if(item.clientType == CLIENT_TYPE_STAR && item.showPatternId == PATTERN_TYPE_HOME) {
                    banners.add(item);
                }
            }
        }
        return banners;
    }

    public List<MesSetting$BannerItem> getRankBanners() {
        List<MesSetting$BannerItem> banners = new ArrayList<MesSetting$BannerItem>();
        List<MesSetting$BannerItem> all     = this.getBannerList();
        if(all != null) {
            for (MesSetting$BannerItem item : all) {
                if( item.showPatternId == PATTERN_TYPE_RANK) {
                    banners.add(item);
                }
            }
        }
        return banners;
    }

    public List<MesSetting$RechargeSetItem> getRechargeSetList() {
        return rechargeSet != null && rechargeSet.data != null ? rechargeSet.data :  null;
    }

    public long getRechargeSetVer() {
        return rechargeSet != null ? rechargeSet.version : 0;
    }

    public List<MesSetting$UserLevelItem> getUserLevelList() {
        return userLevel != null && userLevel.data != null ? userLevel.data :  null;
    }

    public long getUserLevelVer() {
        return userLevel != null ? userLevel.version : 0;
    }

    public String getOpenScreenAd() {
        return openScreenAd != null ? openScreenAd.imgUrl :  "";
    }

    public List<MesSetting$UserTagItem> getMaleUserTagList() {
        List<MesSetting$UserTagItem> list = null;
        if(userTag != null && userTag.data != null && userTag.data.male != null) {
            list = userTag.data.male;
            Collections.sort(list);
        }
        return list;
    }

    public List<MesSetting$UserTagItem> getFemaleUserTagList() {
        List<MesSetting$UserTagItem> list = null;
        if(userTag != null && userTag.data != null && userTag.data.female != null) {
            list = userTag.data.female;
            Collections.sort(list);
        }
        return list;
    }

    public long getUserTagVer() {
        return userTag != null ? userTag.version : 0;
    }

    public MesSetting$ShowPatternItem getShowPattern(long patternId) {
        List<MesSetting$ShowPatternItem> list = this.getShowPatternList();
        if(list != null) {
            for(MesSetting$ShowPatternItem item : list) {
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

    public List<MesSetting$ShowPatternItem> getShowPatternList() {
        return showPattern != null && showPattern.data != null ? showPattern.data :  null;
    }

    public long getShowPatternVer() {
        return showPattern != null ? showPattern.version : 0;
    }

    public MesSetting$MibiUnlockData getMibiUnlockData() {
        return mibiUnlock != null && mibiUnlock.data != null ? mibiUnlock.data :  null;
    }

    public long getMibiUnlockVer() {
        return mibiUnlock != null ? mibiUnlock.version : 0;
    }
}
