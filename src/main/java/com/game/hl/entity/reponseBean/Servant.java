/*
 * Servant profile returned by the server. Every value, including counts, ratings and on/off flags,
 * is kept as a String, except for the list of labels. Being Serializable, it can be put into an
 * Intent or Bundle as a Serializable extra.
 */
package com.game.hl.entity.reponseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class Servant implements Serializable {
    public String birthday;
    public String uid;
    public String user_nname;
    public String user_head;
    public String voice_length;
    public String level;
    public String location;

    /** 在线状态 */
    public String online_state;
    /** 认证状态 */
    public String auth_state;

    /**
     * Labels arrive as a list of strings, unlike auth_label, which is a single string.
     */
    public ArrayList<String> label;

    /** 标签认证 */
    public String auth_label;
    /** 好评率 */
    public String good_rating;
    /** 获得照片次数 */
    public String photos_count;
    /** 获得视频次数 */
    public String videos_count;
    /** 是否展示照片 */
    public String show_photo;
    /** 是否展示语音开关 */
    public String show_voice;
    /** 财富等级 */
    public String wealth;
    /** 上次登录时间 */
    public String login_time;
    /** 性别 */
    public String sex;

    /** 职业 */
    public String profession;

    /** 签名 */
    public String sign;
    public String hi_id;
    /** 好评数 */
    public String order_rating;

    /** 是否是机器人 */
    public String isrobot;
}
