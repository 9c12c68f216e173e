/*
 * Callback for the request made by ServantOrderFragment.updateOnlineStatus; it keeps the requested
 * status code. Both outcomes call the fragment's initUtils. A failure toasts modify_fail. Code
 * "200" stores the status, clears statusChanging, restores the normal state drawable and refreshes
 * the Me tab. "401" forces a logout, and other codes toast resp.msg. A null response does nothing
 * further.
 */
package com.game.hl.chat2;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.manager.MainTabManager;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 改变状态回调
 *
 */
final class StatusUpdateListener implements IBeanTaskListener {
    private ServantOrderFragment fragment;
    private String status;

    StatusUpdateListener(ServantOrderFragment servantOrderFragment, String str) {
        this.fragment = servantOrderFragment;
        this.status = str;
    }

    @Override
    public final void onFailure(JSONObject jSONObject) {
        CommonUtils.showToastRes(this.fragment.getActivity(), R.string.modify_fail);
        ServantOrderFragment fragment = this.fragment;
        fragment.initUtils();
    }

    @Override
    public final void onFinish(BaseResponseBean responseBean) {
        ServantOrderFragment fragment = this.fragment;
        fragment.initUtils();
        if (responseBean != null) {
            // The response must be an UpdateUserInfoResp, otherwise this cast throws
            // ClassCastException.
            UpdateUserInfoResp resp = (UpdateUserInfoResp) responseBean;
            if (resp.code.equals("200")) {
                CommonUtils.showToast(this.fragment.getActivity(), "更改状态成功");
                // The status is stored only after the server accepts it, so OnlineStatusListener's
                // comparison uses the confirmed value.
                MesUser.getInstance().setOnline_status(this.status);
                this.fragment.statusChanging = false;
                // Puts back the normal drawable that StatusButtonClickListener replaced with the
                // pressed one.
                this.fragment.statusText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        this.fragment.getResources().getDrawable(R.drawable.state_btn_nor), null);
                ServantMeFragment servantMeFragment = MainTabManager.getInstance().getServantMeFragment();
                // With no registered ServantMeFragment, a new instance is used; the Me tab is
                // refreshed only when its views are bound.
                if (servantMeFragment == null) {
                    servantMeFragment = new ServantMeFragment();
                }
                if (servantMeFragment.onlineStatusImage != null) {
                    // the state icon and its visibility, as the Me tab's own refresh shows them
                    servantMeFragment.refreshUserInfo();
                }
            } else if (resp.code.equals("401")) {
                // A 401 code leads to a forced logout instead of a toast.
                CommonUtils.handleForcedLogout(this.fragment.getActivity());
            } else {
                CommonUtils.showToast(this.fragment.getActivity(), resp.msg);
            }
        }
    }
}
