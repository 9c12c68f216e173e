/*
 * Handles the users' base info reply for ServantEvaluateActivity's list. On "200" the adapter
 * takes the cached impression list, the empty placeholders follow its size and the returned users
 * are added; "401" forces logout and other codes show the server's message.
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

/**
 * The writers of the servant's impressions (one profile per impression, same order): the list
 * shows the cached impressions with them; a later page moves the next page number on.
 */
final class UsersBaseInfoListener implements IBeanTaskListener {
	private ServantEvaluateActivity activity;
	private String page;

	UsersBaseInfoListener(ServantEvaluateActivity activity, String page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public final void onFailure(JSONObject obj) {
		activity.dissmisProgressHUD();
		CommonUtils.showToastRes(activity, R.string.onfailure);
	}

	@Override
	public final void onFinish(BaseResponseBean result) {
		// Closed before the null check, so even a null reply hides the HUD.
		activity.dissmisProgressHUD();
		if (result == null) {
			return;
		}
		GetManyUserBaseInfoResp resp = (GetManyUserBaseInfoResp) result;
		if ("200".equals(resp.code)) {
			activity.adapter.assessList = MesUser.getInstance().impressAssessList;
			boolean empty = activity.adapter.assessList.isEmpty();
			activity.noneImage.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
			activity.noneText.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
			// Page "1" replaces the user list; a later page appends, e.g. page "2" with
			// initialPage 2 leaves initialPage 3 for the next pull-up.
			if ("1".equals(page)) {
				activity.adapter.userInfoList.clear();
			} else {
				activity.initialPage++;
			}
			if (resp.data != null) {
				activity.adapter.userInfoList.addAll(resp.data);
			}
			// Check states are resynced after the list changes and before the adapter redraws.
			activity.adapter.syncCheckedStates();
			activity.adapter.notifyDataSetChanged();
		} else if ("401".equals(resp.code)) {
			CommonUtils.handleForcedLogout(activity);
		} else {
			CommonUtils.showToast(activity, resp.msg);
		}
	}
}
