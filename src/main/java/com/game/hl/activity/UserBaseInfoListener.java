/*
 * Completes a comment-list load for CommentUserListActivity once base info for the listed
 * commenters arrives. It shows the empty-state image and texts when the shared
 * MesUser.chatAssessList is empty and hides them otherwise, then hands the user info to the
 * adapter and redraws the list. On "401" it forces a logout, other codes show the server's msg,
 * and a failure shows a generic error string.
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

final class UserBaseInfoListener implements IBeanTaskListener {
    private CommentUserListActivity activity;
    private String refreshType;
    
    
    
    UserBaseInfoListener(CommentUserListActivity paramActivity, String refreshType) {
        this.activity = paramActivity;
        this.refreshType = refreshType;
    }

    @Override
    public void onFailure(JSONObject paramJSONObject) {
        CommonUtils.showToastRes(this.activity, R.string.onfailure);
        
    }

    @Override
    public void onFinish(BaseResponseBean paramBaseResponseBean) {
        if (paramBaseResponseBean != null) {
            GetManyUserBaseInfoResp resp = (GetManyUserBaseInfoResp) paramBaseResponseBean;
            if (resp.code.equals("200")) {
                // INVISIBLE hides the views but keeps their space in the layout. The adapter's
                // comment list is repointed only when the shared list has entries, so an empty
                // result leaves the adapter's earlier list in place.
                if(MesUser.getInstance().chatAssessList.size() > 0){
                    activity.noneImage.setVisibility(View.INVISIBLE);
                    activity.emptyTitleText.setVisibility(View.INVISIBLE);
                    activity.emptySubText.setVisibility(View.INVISIBLE);
                    activity.adapter.chatAssessList = MesUser.getInstance().chatAssessList;
                }else{
                    activity.noneImage.setVisibility(View.VISIBLE);
                    activity.emptyTitleText.setVisibility(View.VISIBLE);
                    activity.emptySubText.setVisibility(View.VISIBLE);
                }

                // The uids asked for were those of the whole comment list, so the answer replaces
                // the user list in every mode. Other modes also move pageType on, so the page
                // counter advances only after user info arrives.
                if(refreshType.equals("1")){
                    activity.adapter.userInfoList = resp.data;
                }else{
                    activity.adapter.userInfoList = resp.data;
                    activity.pageType=activity.pageType+1;
                }
                // Redraws in every "200" case, including when the empty-state views were just
                // shown.
                activity.adapter.notifyDataSetChanged();
            } else {
                if (resp.code.equals("401"))
                    CommonUtils.handleForcedLogout(this.activity);
                else {
                    CommonUtils.showToast(this.activity,
                            resp.msg);
                }
            }
        }
    }
}
