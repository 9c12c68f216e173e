/*
 * Receives the server's reply to the order request made before an Alipay payment. On code "200" it
 * starts AliPayUtil's pay with the returned order id and the activity's selected good.
 * PayResultCallback then gets the payment outcome and reaches the recharge screen through the
 * package-visible activity field.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.AliPayResp;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.utils.AliPayUtil;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 支付宝支付前请求订单号回调响应
 */
final class AliPayTaskListener implements IBeanTaskListener {

    final UserWalRecActivity activity;

    AliPayTaskListener(UserWalRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(JSONObject jsonObject) {
        CommonUtils.showToastRes(activity, R.string.pay_fail);
        activity.dissmisProgressHUD();
    }

    @Override
    public void onFinish(BaseResponseBean responseBean) {
        // The progress HUD is dismissed before the reply is inspected, so it closes on every
        // outcome, including a null bean.
        activity.dissmisProgressHUD();
        if (responseBean != null) {
            AliPayResp response = (AliPayResp) responseBean;
            if (response.code.equals("200")) {
                // The good's money is a decimal string, so "30" becomes 30.0 here.
                double realprice = Double.parseDouble(activity.good.money);

                AliPayUtil.getInstance().pay(activity, response.data.order_id, activity.good.name, activity.good.name, realprice, new PayResultCallback(this));

            } else if (response.code.equals("401")) {
                CommonUtils.handleForcedLogout(activity);
            } else {
                CommonUtils.showToast(activity, response.msg);
            }

        }
    }

}
