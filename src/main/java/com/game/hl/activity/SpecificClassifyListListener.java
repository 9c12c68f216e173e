/*
 * Applies one page of the specific-classify list response to SpecificClassifyActivity. A loadType
 * of 1 means a fresh first page, which replaces the adapter's list and adds the banner header
 * once. Any other value is the page number of a pull-up load, which is appended and then advances
 * startPage. Code 401 forces a logout, and other non-200 codes show the server message.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantTypeListResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 特定分类页面数据刷新监听器
 * @ClassName: SpecificClassifyListListener
 */
final class SpecificClassifyListListener implements IBeanTaskListener {
	private SpecificClassifyActivity activity;
	private int loadType;

	SpecificClassifyListListener(SpecificClassifyActivity activity, int loadType) {
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public void onFinish(BaseResponseBean baseBean) {
		if (baseBean == null) {
			return;
		}
		// A second pull-up before the first answer asks for the same page; the page that an earlier
		// answer appended already (startPage has moved past it) is not appended again.
		if (loadType != 1 && loadType != activity.startPage) {
			return;
		}
		ServantTypeListResp response = (ServantTypeListResp) baseBean;
		if (response.code.equals("200")) {
			// loadedCount records this page's size, including 0.
			activity.loadedCount = response.data.list.size();
			if (response.data.list.size() == 0) {
				if (loadType == 1) {
					CommonUtils.showToast(BaseActivity.mContext, "暂时无榜单信息！");
				} else {
					CommonUtils.showToast(BaseActivity.mContext, "无更多数据！");
				}
			} else {
				if (loadType == 1) {
					// After the list is cleared and replaced, the adapter holds the response's own
					// list, so later appends grow that list.
					activity.adapter.servants.clear();
					activity.adapter.servants = response.data.list;
				} else {
					activity.adapter.servants.addAll(response.data.list);
				}
				activity.adapter.notifyDataSetChanged();
				// Example: with startPage 2, a page-2 response of 10 items is appended and
				// startPage moves to 3; an empty page leaves it at 2.
				if (loadType != 1) {
					activity.startPage++;
				}
				// A null imageView marks that no banner header has been added yet, so repeated
				// refreshes never add a second header.
				if (loadType == 1 && activity.imageView == null) {
					activity.imageView = SpecificClassifyActivity.createBannerImage(activity, response.data.info.banner);
					activity.listView.addHeaderView(activity.imageView);
				}
			}
		} else if (response.code.equals("401")) {
			activity.dissmisProgressHUD();
			CommonUtils.handleForcedLogout(BaseActivity.mContext);
		} else {
			activity.dissmisProgressHUD();
			CommonUtils.showToast(BaseActivity.mContext, response.msg);
		}
	}

	@Override
	public void onFailure(JSONObject jRoot) {

	}
}
