/*
 * Handles the reply to the exchange-goods request made from the me fragment. A 200 reply saves the
 * goods to the local table in one transaction, publishes them on the system config manager and
 * opens the wallet screen. A 401 forces a logout, and any other code shows the server's message.
 * The updateExchange preference decides whether the table is wiped first and whether the published
 * list comes from the response or from the database.
 */
package com.game.hl.chat2;

import android.content.Intent;

import com.game.hl.activity.ServantWalletActivity;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ExchangeGood;
import com.game.hl.entity.reponseBean.ExchangeGoodListResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;
import com.orm.ActiveAndroid;

import org.json.JSONObject;

final class ExchangeGoodListListener implements IBeanTaskListener {
    private ServantMeFragment fragment;

    ExchangeGoodListListener(ServantMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(JSONObject body) {
        // Progress is closed here as well, so it ends on both outcomes.
        CommonUtils.showToast(fragment.getActivity(), "网络连接不稳定，数据请求异常，请检查你的网络！");
        ServantMeFragment.dismissProgress();
    }


    @Override
    public final void onFinish(BaseResponseBean baseResponseBean) {
        // Closed before any check, so a null body or an error code still ends the progress.
        ServantMeFragment.dismissProgress();
        if (baseResponseBean != null) {
            ExchangeGoodListResp resp = (ExchangeGoodListResp) baseResponseBean;
            if (resp.code.equals("200")) {
                // An empty list leaves the table and the published list as they were but still
                // opens the wallet.
                if (resp.data.size() > 0) {
                    if (PrefUtils.getBoolean("updateExchange")) {
                        // Wiping first keeps the table equal to this response instead of adding to
                        // the rows left by earlier loads.
                        CommonUtils.clearTable(ExchangeGood.class);
                        ActiveAndroid.beginTransaction();
                        try {
                            for (int m = 0; m < resp.data.size(); m++) {
                                ExchangeGood eg = new ExchangeGood();
                                eg.id = resp.data.get(m).id;
                                eg.title = resp.data.get(m).title;
                                eg.money = resp.data.get(m).money;
                                eg.save();
                            }
                            // Without this mark, endTransaction rolls the batch back, so a save
                            // that throws discards every row of this load.
                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                        // Read back after the commit, so the published list holds the saved
                        // entities.
                        SystemConfigManager.getInstance().exchangeGoodList = MesMsgManager.getInstance().getAllExchangeGoods();
                    }else {
                        SystemConfigManager.getInstance().exchangeGoodList = resp.data;
                        ActiveAndroid.beginTransaction();
                        try {
                            for (int m = 0; m < resp.data.size(); m++) {
                                ExchangeGood eg = new ExchangeGood();
                                eg.id = resp.data.get(m).id;
                                eg.title = resp.data.get(m).title;
                                eg.money = resp.data.get(m).money;
                                eg.save();
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                        // Set only after the first save, which sends later loads into the wiping
                        // branch above.
                        PrefUtils.put("updateExchange", true);
                    }
                }
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), ServantWalletActivity.class);
                fragment.startActivity(intent);
            } else if (resp.code.equals("401")) {
                CommonUtils.handleForcedLogout(fragment.getActivity());
            } else {
                CommonUtils.showToast(fragment.getActivity(), resp.msg);
            }
        }

    }
}
