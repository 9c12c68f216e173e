/*
 * Handles the complaint reply for the activity reached through its ComplainClickListener, and both
 * callbacks first dismiss the HUD shown before sending. Code "200" shows a success toast and
 * closes the activity, and "401" triggers the forced logout. Any other code shows the server's
 * msg, and a failure shows a short failure toast.
 */
package com.game.hl.activity;

import android.widget.Toast;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ComplainResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class ComplainResponseListener implements IBeanTaskListener {

    private ComplainClickListener clickListener;

    ComplainResponseListener(ComplainClickListener paramComplainClickListener) {
        this.clickListener = paramComplainClickListener;
    }

    public void onFailure(JSONObject paramJSONObject) {
        clickListener.activity.dissmisProgressHUD();
        Toast.makeText(clickListener.activity, "反馈失败", 0).show();
    }

    public void onFinish(BaseResponseBean paramBaseResponseBean) {
        clickListener.activity.dissmisProgressHUD();
        // The cast assumes the bean was parsed as a ComplainResp.
        ComplainResp resp = (ComplainResp) paramBaseResponseBean;
        if (resp.code.equals("200")) {
            Toast.makeText(clickListener.activity, "反馈成功", 0).show();
            clickListener.activity.finish();
        } else if (resp.code.equals("401")) {
            CommonUtils.handleForcedLogout(clickListener.activity);
        } else {
            Toast.makeText(clickListener.activity,
                ((ComplainResp) paramBaseResponseBean).msg, 0).show();
        }
    }
}
