/*
 * Groups the configuration in data. The lists of Label, Good and Props hold ORM Model types, and
 * the flags, intervals and texts stay as raw strings. Any key missing from the answer leaves its
 * field null.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class ConfigResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public ArrayList<Label> label;
        public ArrayList<Good> good;
        /**
         * The list field is named prop, while its element type is Props.
         */
        public ArrayList<Props> prop;
        public String hlgl_servant;
        public String hlgl_user;
        public String is_show_xb;
        public String buy_photo;

        public String splashbg;
        public String buy_video;
        public String is_send_report;
        public String report_time_interval;
        public String tip;
        public String changeApp;
        public String changeAppUrl;
        public String changeAppPackageName;
        public String changeAppNotice;
        public String changeAppContent;
    }
}
