/*
 * Handles the reply to an evaluation-list request for LookServantEvaluateActivity. On code 200
 * with data, it stores the evaluations in the MesUser singleton's impressAssessList, replacing the
 * list in mode "1" and appending otherwise. It then joins the uids of the whole cached list and
 * passes them, with the same mode, to requestUsersBaseInfo. Code 401 forces a logout, other codes
 * toast the server message, and a network failure toasts a string resource; the progress HUD is
 * dismissed on every path.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetSerAssessListResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class AssessListTaskListener implements IBeanTaskListener {
    private LookServantEvaluateActivity activity;
    private String refreshMode;

    AssessListTaskListener(LookServantEvaluateActivity activity, String refreshMode) {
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
            GetSerAssessListResp resp = (GetSerAssessListResp) result;
            if (resp.code.equals("200")) {
                // A 200 with no data leaves the cached list untouched: mode "1" reports that there
                // are no evaluations at all, and any other mode reports that there is no more
                // data.
                if (resp.data == null) {
                    activity.dissmisProgressHUD();
                    if (refreshMode.equals("1")) {
                        CommonUtils.showToast(BaseActivity.mContext, "暂时没有评价信息！");
                    } else {
                        CommonUtils.showToast(BaseActivity.mContext, "无更多数据！");
                    }
                } else {
                    if (refreshMode.equals("1")) {
                        MesUser.getInstance().impressAssessList = resp.data;
                    } else {
                        MesUser.getInstance().impressAssessList.addAll(resp.data);
                    }
                    String uids = "";
                    for (int i = 0; i < MesUser.getInstance().impressAssessList.size(); i++) {
                        // The request fires once, on the last index, after that uid is appended
                        // without a trailing comma; for uids 7, 8 and 9 it sends "7,8,9". An empty
                        // cached list sends no request.
                        if (i == MesUser.getInstance().impressAssessList.size() - 1) {
                            uids = uids + MesUser.getInstance().impressAssessList.get(i).uid;
                            LookServantEvaluateActivity.requestUsersBaseInfo(activity, uids, refreshMode);
                        }
                        uids = uids + MesUser.getInstance().impressAssessList.get(i).uid + ",";
                    }
                }
            } else if (resp.code.equals("401")) {
                CommonUtils.handleForcedLogout(BaseActivity.mContext);
            } else {
                CommonUtils.showToast(BaseActivity.mContext, resp.msg);
            }
        }
    }
}
