/*
 * Handles one page of the servant's impression list. On code 200, page "1" replaces the shared
 * list in MesUser and a later page extends it. The uids of the whole list are then passed, with
 * the page, to the activity's profile loader. Code 401 forces a logout and other codes toast the
 * message. Both outcomes end the HUD and the pull-to-refresh.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetSerAssessListResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

/**
 * One page of the servant's own impressions: page "1" replaces the cached list, a later page is
 * appended; then the writers' profiles are fetched (UsersBaseInfoListener shows the list).
 */
final class AssessListListener implements IBeanTaskListener {
	private ServantEvaluateActivity activity;
	private String page;

	AssessListListener(ServantEvaluateActivity activity, String page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public final void onFailure(JSONObject obj) {
		activity.dissmisProgressHUD();
		activity.scrollView.onRefreshComplete();
		CommonUtils.showToastRes(activity, R.string.onfailure);
	}

	@Override
	public final void onFinish(BaseResponseBean result) {
		activity.dissmisProgressHUD();
		activity.scrollView.onRefreshComplete();
		if (result == null) {
			return;
		}
		GetSerAssessListResp resp = (GetSerAssessListResp) result;
		if ("200".equals(resp.code)) {
			// An empty first page clears the list and the adapter and shows the empty-state views.
			// An empty later page only toasts that there is no more.
			if (resp.data == null || resp.data.isEmpty()) {
				if ("1".equals(page)) {
					MesUser.getInstance().impressAssessList.clear();
					// The adapter shares MesUser's list instance rather than holding a copy.
					activity.adapter.assessList = MesUser.getInstance().impressAssessList;
					activity.adapter.userInfoList.clear();
					activity.adapter.syncCheckedStates();
					activity.adapter.notifyDataSetChanged();
					activity.noneImage.setVisibility(android.view.View.VISIBLE);
					activity.noneText.setVisibility(android.view.View.VISIBLE);
				} else {
					CommonUtils.showToast(activity, "无更多数据！");
				}
				return;
			}
			if ("1".equals(page)) {
				MesUser.getInstance().impressAssessList = resp.data;
			} else {
				MesUser.getInstance().impressAssessList.addAll(resp.data);
			}
			// The uids come from every accumulated item, not just this page, and duplicates are
			// kept: uids 4, 7, 4 give "4,7,4".
			StringBuilder uids = new StringBuilder();
			for (int i = 0; i < MesUser.getInstance().impressAssessList.size(); i++) {
				if (i > 0) {
					uids.append(',');
				}
				uids.append(MesUser.getInstance().impressAssessList.get(i).uid);
			}
			activity.loadUsersBaseInfo(uids.toString(), page);
		} else if ("401".equals(resp.code)) {
			CommonUtils.handleForcedLogout(activity);
		} else {
			CommonUtils.showToast(activity, resp.msg);
		}
	}
}
