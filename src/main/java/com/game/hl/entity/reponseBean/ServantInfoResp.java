/*
 * Carries a servant's full profile in data: identity, membership, states, ratings, counts, and the
 * Photo and Video lists obtained, which are ORM entities. Every scalar is a string, so counts,
 * rates and flags have to be parsed by whoever reads them.
 */
package com.game.hl.entity.reponseBean;

import com.game.hl.entity.Photo;
import com.game.hl.entity.Video;

import java.util.ArrayList;

public class ServantInfoResp extends BaseResponseBean {
    public Data data;

    public static class Data {

        public String state;
        public String level;
        public String uid;
        /** 用户头像 */
        public String user_head;
        /** 用户昵称 */
        public String user_nname;
        public String user_name;

        /** 家乡 */
        public String location;
        /** 生日 */
        public String birthday;
        public String sex;

        /** 是否是会员 */
        public String member_state;
        public String member_end_time;

        /** 在线状态 */
        public String online_state;
        /** 认证状态 */
        public String auth_state;
        /** 最后登陆时间 */
        public String login_time;

        /**
         * Labels arrive here as plain strings, while ConfigResp carries them as Label objects.
         */
        public ArrayList<String> label;
        /** 语音时长 */

        public String voice_length;
        /** 标签认证 */
        public String auth_label;
        /** 好评率 */
        public String good_rating;
        /** 获得照片次数 */
        public String photos_count;
        /** 获得视频次数 */
        public String videos_count;
        /** 获取的照片 */
        public ArrayList<Photo> photos;
        /** 获取的视频 */
        public ArrayList<Video> videos;
        /** 是否展示照片 */
        public String show_photo;
        /** 是否展示语音开关 */
        public String show_voice;
        /** 财富等级 */

        public String wealth;
        /** 余额 */
        public String money;

        /** 职业 */
        public String profession;

        public String sign;
        public String hi_id;
        /**
         * order_rating is kept apart from good_rating, and both stay as text.
         */
        public String order_rating;
        public String isrobot;

    }
}
