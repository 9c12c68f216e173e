/*
 * Receives the server reply to a chat assessment sent from AppraiseActivity, and the progress
 * indicator is hidden on failure and on every reply. On code 200 the cached assessment at the
 * activity's position is marked done with the submitted content and level, and the position is
 * returned as the result before the screen closes. Code 401 forces a logout. Any other code shows
 * the server message and closes the screen.
 */
package com.game.hl.activity;

import android.content.Intent;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ChatAsscessResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class ChatAssessListener implements IBeanTaskListener {
    private AppraiseActivity activity;
    private String content;
    private String level;

    ChatAssessListener(AppraiseActivity appraiseActivity, String assessContent, String assessLevel) {
        activity = appraiseActivity;
        content = assessContent;
        level = assessLevel;
    }

    @Override
    public final void onFailure(JSONObject jSONObject) {
        activity.dissmisProgressHUD();
    }

    @Override
    public final void onFinish(BaseResponseBean baseResponseBean) {
        activity.dissmisProgressHUD();
        // A null bean gives no toast and leaves the screen open.
        if (baseResponseBean != null) {
            ChatAsscessResp chatAsscessResp = (ChatAsscessResp) baseResponseBean;
            if (chatAsscessResp.code.equals("200")) {
                CommonUtils.showToastRes(activity, R.string.sendchatassess_success);
                // The cached entry is updated and the result is set only when position is not -1.
                // Result code 1 carries the position in the "pos" extra.
                if (!(Integer.valueOf(activity.position) == null || "".equals(activity.position) || activity.position == -1)) {
                    MesUser.getInstance().chatAssessList.get(activity.position).state = "1";
                    MesUser.getInstance().chatAssessList.get(activity.position).content = content;
                    MesUser.getInstance().chatAssessList.get(activity.position).level = level;
                    Intent intent = new Intent();
                    intent.putExtra("pos", activity.position);
                    activity.setResult(1, intent);
                }
                activity.finish();
            } else if (chatAsscessResp.code.equals("401")) {
                CommonUtils.handleForcedLogout(activity);
            } else {
                CommonUtils.showToast(activity, chatAsscessResp.msg);
                activity.finish();
            }
        }
    }
}
