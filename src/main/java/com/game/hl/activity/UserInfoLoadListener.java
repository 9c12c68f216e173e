/*
 * Handles the batch user-info reply for the comment list. On code 200 it shows or hides the
 * empty-state views depending on whether MesUser's chatAssessList has entries. It then either
 * replaces the adapter's userInfoList (type "1") or extends it, and redraws. Appending also
 * advances the activity's pageType. Code 401 forces a new login, other codes show the server
 * message, and a network failure shows the generic failure string.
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

final class UserInfoLoadListener implements IBeanTaskListener {

    /**
     * "1" replaces the adapter's user info; any other value appends a page to it.
     */
    private String type;
    private CommentGirlListActivity activity;

    UserInfoLoadListener(CommentGirlListActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onFinish(BaseResponseBean responseBean) {
        if (responseBean != null) {
            GetManyUserBaseInfoResp respBean = (GetManyUserBaseInfoResp) responseBean;
            if (respBean.code.equals("200")) {
                // chatAssessList must be non-null here, because its size is read before any other
                // check.
                if (MesUser.getInstance().chatAssessList.size() > 0) {
                    activity.noneImage.setVisibility(View.INVISIBLE);
                    activity.emptyTitleText.setVisibility(View.INVISIBLE);
                    activity.emptySubText.setVisibility(View.INVISIBLE);
                    // The adapter gets the same list instance, not a copy, so later appends to
                    // MesUser's list are seen by the adapter.
                    activity.adapter.chatAssessList = MesUser.getInstance().chatAssessList;
                } else {
                    activity.noneImage.setVisibility(View.VISIBLE);
                    activity.emptyTitleText.setVisibility(View.VISIBLE);
                    activity.emptySubText.setVisibility(View.VISIBLE);
                }
                if (type.equals("1")) {
                    activity.adapter.userInfoList = respBean.data;
                } else {
                    // Appending needs userInfoList to be non-null already.
                    activity.adapter.userInfoList.addAll(respBean.data);
                    // pageType counts loaded pages: pull-down refresh resets it to 2, and each
                    // appended page adds one, e.g. 2 to 3.
                    activity.pageType++;
                }
                // Runs for both types and for the empty case, so the list always redraws after a
                // 200 reply.
                activity.adapter.notifyDataSetChanged();
            } else if (respBean.code.equals("401")) {
                // 认证失败，强制重新登录
                CommonUtils.handleForcedLogout(activity);
            } else {
                CommonUtils.showToast(activity, respBean.msg);
            }
        }
    }

    @Override
    public final void onFailure(JSONObject responseBean) {
        CommonUtils.showToastRes(activity, R.string.onfailure);
    }
}
