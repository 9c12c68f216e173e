/*
 * Singleton holding server-supplied configuration: the app switch notice, labels, props, goods,
 * exchange goods, help texts and a set of flags, each with a default value. It also provides the
 * fixed level name and level image tables for male and female users. refrushConfigFromLocal fills
 * the lists from local storage, using MesMsgManager, PrefUtils and the ORM, when any of the lists
 * is missing or empty. getPropById looks up a prop by matching the end of a gift id.
 */
package com.game.hl.manager;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.ExchangeGood;
import com.game.hl.entity.reponseBean.Good;
import com.game.hl.entity.reponseBean.Label;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.utils.PrefUtils;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;

public class SystemConfigManager {

    public String changeApp;
    public String changeAppContent;
    public String changeAppNotice;
    public String changeAppPackageName;
    public String changeAppUrl;
    /**
     * The lists start empty rather than null, so a fresh instance is seen as empty and is filled
     * by refrushConfigFromLocal.
     */
    public ArrayList<Label> labelList = new ArrayList<Label>();
    public ArrayList<Props> propsList = new ArrayList<Props>();
    public ArrayList<Good> goodList = new ArrayList<Good>();
    public String hlgl_servant = "";
    public String hlgl_user = "";
    /**
     * Flags and limits are kept as strings: "0" for the two flags and the interval, and "50" for
     * tip.
     */
    public String is_show_xb = "0";
    public String is_send_report = "0";
    public String report_time_interval = "0";
    public String tip = "50";
    public ArrayList<ExchangeGood> exchangeGoodList = new ArrayList<ExchangeGood>();
    /**
     * Eleven names cover indexes 0 to 10, and entries 0 and 1 are equal, so indexes 0 and 1 show
     * the same name. The female table and both image tables follow the same layout.
     */
    public static final String[] level_male_name = { "经济适用男", "经济适用男", "铂金男", "黄金男", "土豪男", "钻石男", "富翁", "神豪",
            "家财万贯", "皇帝", "帝王" };
    public static final String[] level_female_name = { "眉目清秀", "眉目清秀", "楚楚可人", "如花似玉", "砰然心动", "魅力四射", "人见人爱",
            "沉鱼落雁", "无敌女神", "国色天香", "倾国倾城" };

    public static final String ENV = "";
    public String SEVESER_ID = "513";

    /**
     * Index for index, these images pair with the male names, and the first two entries are also
     * the same image.
     */
    public static final int[] level_male_img = { R.drawable.grading_male_lv1, R.drawable.grading_male_lv1,
            R.drawable.grading_male_lv2, R.drawable.grading_male_lv3, R.drawable.grading_male_lv4,
            R.drawable.grading_male_lv5, R.drawable.grading_male_lv6, R.drawable.grading_male_lv7,
            R.drawable.grading_male_lv8, R.drawable.grading_male_lv9, R.drawable.grading_male_lv10 };
    public static final int[] level_female_img = { R.drawable.grading_female_lv1, R.drawable.grading_female_lv1,
            R.drawable.grading_female_lv2, R.drawable.grading_female_lv3, R.drawable.grading_female_lv4,
            R.drawable.grading_female_lv5, R.drawable.grading_female_lv6, R.drawable.grading_female_lv7,
            R.drawable.grading_female_lv8, R.drawable.grading_female_lv9, R.drawable.grading_female_lv10 };

    public String HL_SEVESER_ID = "hlkf0001";

    public static final String ALIPAY_NOTIFY_URL = "http://service.example/api2/pay/AliPay/sync";

    public static final String HTML_BASE_URL = "http://service.example/upload/html5/html/";

    private static SystemConfigManager instance;

    public static SystemConfigManager getInstance() {
        if (instance == null) {
            instance = new SystemConfigManager();
        }
        return instance;
    }

    /**
     * Returns every stored Good row, with name and condition taking no part in the query. On an
     * exception the trace is printed and the rows collected so far are returned, which may be an
     * empty list.
     */
    public ArrayList<Good> getAllGoods(String name, String condition) {
        ArrayList<Good> d = new ArrayList<Good>();
        try {
            List groups2 = new Select().all().from(Good.class).execute();
            for (Object good : groups2) {
                d.add((Good) good);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Returns the prop whose id is the longest suffix of gift_id, or null when none matches. For
     * example, with prop ids "2" and "12", the gift id "g12" matches both and "12" wins because it
     * is longer. gift_id must not be null.
     */
    public Props getPropById(String gift_id) {
        Props best = null;
        for (int i = 0; i < propsList.size(); i++) {
            Props p = propsList.get(i);
            if (gift_id.endsWith(p.id) && (best == null || p.id.length() > best.id.length())) {
                best = p;
            }
        }
        return best;
    }

    /**
     * The checks cascade from props to labels to goods to exchange goods. If any of these lists is
     * null or empty, all six fields are reloaded together from local storage; otherwise nothing
     * changes. Writes go through getInstance, so they always land on the singleton.
     */
    public void refrushConfigFromLocal() {
        // Props come first, so an empty props list always triggers a full reload.
        if (getInstance().propsList == null || getInstance().propsList.size() <= 0
                || getInstance().propsList.equals("")) {
            getInstance().propsList = MesMsgManager.getInstance().getAllProps();
            getInstance().labelList = MesMsgManager.getInstance().getAllLabels();
            getInstance().goodList = getAllGoods("1", "1");
            getInstance().hlgl_user = PrefUtils.getString("hlgl_user");
            getInstance().hlgl_servant = PrefUtils.getString("hlgl_servant");
            getInstance().exchangeGoodList = MesMsgManager.getInstance().getAllExchangeGoods();
        } else {
            // Reached only when props are present; a missing label list still reloads everything,
            // props included.
            if (getInstance().labelList == null || getInstance().labelList.size() <= 0
                    || getInstance().propsList.equals("")) {
                getInstance().propsList = MesMsgManager.getInstance().getAllProps();
                getInstance().labelList = MesMsgManager.getInstance().getAllLabels();
                getInstance().goodList = getAllGoods("1", "1");
                getInstance().hlgl_user = PrefUtils.getString("hlgl_user");
                getInstance().hlgl_servant = PrefUtils.getString("hlgl_servant");
                getInstance().exchangeGoodList = MesMsgManager.getInstance().getAllExchangeGoods();
            } else {
                if (getInstance().goodList == null || getInstance().goodList.size() <= 0
                        || getInstance().propsList.equals("")) {
                    getInstance().propsList = MesMsgManager.getInstance().getAllProps();
                    getInstance().labelList = MesMsgManager.getInstance().getAllLabels();
                    getInstance().goodList = getAllGoods("1", "1");
                    getInstance().hlgl_user = PrefUtils.getString("hlgl_user");
                    getInstance().hlgl_servant = PrefUtils.getString("hlgl_servant");
                    getInstance().exchangeGoodList = MesMsgManager.getInstance().getAllExchangeGoods();

                } else {
                    // The last check; when exchange goods are present too, the stored
                    // configuration is kept as it is.
                    if (getInstance().exchangeGoodList == null || getInstance().exchangeGoodList.size() <= 0
                            || getInstance().propsList.equals("")) {
                        getInstance().propsList = MesMsgManager.getInstance().getAllProps();
                        getInstance().labelList = MesMsgManager.getInstance().getAllLabels();
                        getInstance().goodList = getAllGoods("1", "1");
                        getInstance().hlgl_user = PrefUtils.getString("hlgl_user");
                        getInstance().hlgl_servant = PrefUtils.getString("hlgl_servant");
                        getInstance().exchangeGoodList = MesMsgManager.getInstance().getAllExchangeGoods();
                    }
                }
            }
        }
    }

}
