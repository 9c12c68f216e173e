/*
 * Handles the server's reply to the order request made before a WeChat payment. On code "200" it
 * reads the prepay fields from the response, closes the recharge screen, and passes them to
 * InitUtils.wxPay after calling InitUtils.init. "401" forces a logout and other codes show the
 * server message. A failed request shows the pay-fail toast.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.WxPayResp;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.InitUtils;

import org.json.JSONObject;

/**
 * 微信支付前请求订单号回调响应
 */
final class WxPayTaskListener implements IBeanTaskListener {

    private UserWalRecActivity activity;

    WxPayTaskListener(UserWalRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(JSONObject jsonObject) {
        CommonUtils.showToastRes(activity, R.string.pay_fail);
        activity.dissmisProgressHUD();
    }

    @Override
    public void onFinish(BaseResponseBean responseBean) {
        // The HUD is dismissed before the reply is inspected, so it closes on every outcome,
        // including a null bean.
        activity.dissmisProgressHUD();
        if (responseBean != null) {
            WxPayResp response = (WxPayResp) responseBean;
            if (response.code.equals("200")) {
                String prepayId = response.data.prepay_id;
                String packageQv = response.data.package_qv;
                String nonceStr = response.data.nonce_str;
                String timestamp = response.data.timestamp;
                String sign = response.data.sign;
                activity.finish();
                // init runs before wxPay on every successful reply.
                InitUtils.init();
                InitUtils.wxPay(activity, prepayId, packageQv, nonceStr, timestamp);

            } else if (response.code.equals("401")) {
                CommonUtils.handleForcedLogout(activity);
            } else {
                CommonUtils.showToast(activity, response.msg);
            }
        }
    }

}
