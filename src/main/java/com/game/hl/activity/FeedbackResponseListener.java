/*
 * Handles the reply to a feedback submission. On "200" it shows a success toast and closes
 * FeedbackActivity, on "401" it forces a logout, and otherwise it shows the server's msg.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.FeedbackResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class FeedbackResponseListener implements IBeanTaskListener {
    private FeedbackActivity activity;

    FeedbackResponseListener(FeedbackActivity paramFeedbackActivity) {
        this.activity = paramFeedbackActivity;
    }

    /**
     * A failure shows the error string resource before dismissing the HUD, while a null response
     * in onFinish only dismisses it.
     */
    public void onFailure(JSONObject paramJSONObject) {
        CommonUtils.showToastRes(this.activity, R.string.err_feedback);
        this.activity.dissmisProgressHUD();
    }

    public void onFinish(BaseResponseBean paramBaseResponseBean) {
        this.activity.dissmisProgressHUD();
        if (paramBaseResponseBean != null) {
            FeedbackResp resp = (FeedbackResp) paramBaseResponseBean;
            if (resp.code.equals("200")) {
                CommonUtils.showToast(this.activity, "提交反馈信息成功！");
                this.activity.finish();
            } else if (resp.code.equals("401"))
                CommonUtils.handleForcedLogout(this.activity);
            else
                CommonUtils.showToast(this.activity, resp.msg);
        }
    }
}
