package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.RedEnvelopeResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

/**
 * Handles the server reply to a red envelope request from RedEnvelopeDialogSendRunnable. It
 * reaches the dialog and the balance label through the runnable's parent listener.
 */
final class RedEnvelopeDialogTaskListener implements IBeanTaskListener {
    private RedEnvelopeDialogSendRunnable task;

    RedEnvelopeDialogTaskListener(RedEnvelopeDialogSendRunnable task) {
        this.task = task;
    }

    @Override
    public final void onFailure(JSONObject json) {
        // A network failure closes the sender dialog and shows a connection-failure toast.
        task.parent.activity.redPacketSender.dismiss();
        CommonUtils.showToast(BaseActivity.mContext, "赠送失败。网络连接不稳定");
    }

    @Override
    public final void onFinish(BaseResponseBean responseBean) {
        // The dialog is dismissed before the result is looked at, so it closes whether the send
        // succeeded or not. A null response closes it and does nothing else.
        task.parent.activity.redPacketSender.dismiss();
        if (responseBean != null) {
            RedEnvelopeResp resp = (RedEnvelopeResp) responseBean;
            // Only code "200" counts as success. It stores the returned wealth, then rebuilds the
            // balance label from MesUser, so the label shows the stored value. Any other code
            // shows the server's msg as a toast.
            if (resp.code.equals("200")) {
                CommonUtils.showToast(BaseActivity.mContext, "赠送成功");
                CommonUtils.logEvent(BaseActivity.mContext, "确定赠送按钮点击成功");
                MesUser.getInstance().setWealth(resp.data.wealth);
                task.parent.activity.wealthText.setText("余额：" + MesUser.getInstance().getWealth() + "真心");
            } else {
                CommonUtils.showToast(BaseActivity.mContext, resp.msg);
            }
        }
    }
}
