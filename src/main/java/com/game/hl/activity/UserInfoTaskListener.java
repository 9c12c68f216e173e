/*
 * Handles the reply to the batch user-info request for the evaluation screen. On code 200 it shows
 * or hides the empty-state image and text, depending on whether the cached MesUser
 * impressAssessList has entries. When the list has entries, it also points the adapter at it. It
 * then takes the returned users as the adapter's user list and redraws the rows. Code 401 forces a
 * logout, other codes toast the message, and a network failure toasts a string resource; the
 * progress HUD is dismissed on every path.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class UserInfoTaskListener implements IBeanTaskListener {
    private LookServantEvaluateActivity activity;
    private String refreshMode;

    UserInfoTaskListener(LookServantEvaluateActivity activity, String refreshMode) {
        this.activity = activity;
        this.refreshMode = refreshMode;
    }

    @Override
    public final void onFailure(JSONObject obj) {
        CommonUtils.showToastRes(BaseActivity.mContext, R.string.onfailure);
        activity.dissmisProgressHUD();
    }

    @Override
    public final void onFinish(BaseResponseBean result) {
        activity.dissmisProgressHUD();
        if (result != null) {
            GetManyUserBaseInfoResp userResp = (GetManyUserBaseInfoResp) result;
            if (userResp.code.equals("200")) {
                // When the cache is empty, the adapter keeps whatever assessList it already had
                // and only the placeholders change.
                if (MesUser.getInstance().impressAssessList.size() > 0) {
                    // INVISIBLE, rather than GONE, keeps the placeholders' space in the layout.
                    activity.noneImage.setVisibility(View.INVISIBLE);
                    activity.noneText.setVisibility(View.INVISIBLE);
                    activity.adapter.assessList = MesUser.getInstance().impressAssessList;
                } else {
                    activity.noneImage.setVisibility(View.VISIBLE);
                    activity.noneText.setVisibility(View.VISIBLE);
                }
                // The uids asked for were those of the whole cached list, so the answer replaces
                // the user list in every mode. Other modes also advance pageSize, so the next
                // load-more asks for the following page.
                if (refreshMode.equals("1")) {
                    activity.adapter.userInfoList = userResp.data;
                } else {
                    activity.adapter.userInfoList = userResp.data;
                    activity.pageSize++;
                }
                // Both lists must be set before this redraw, since getView indexes userInfoList by
                // assessList's row position.
                activity.adapter.notifyDataSetChanged();
            } else if (userResp.code.equals("401")) {
                CommonUtils.handleForcedLogout(BaseActivity.mContext);
            } else {
                CommonUtils.showToast(BaseActivity.mContext, userResp.msg);
            }
        }
    }
}
