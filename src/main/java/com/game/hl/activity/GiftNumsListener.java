/*
 * Handles the gift-count response. On a 200 code it copies each returned count onto the adapter
 * item with the same id and then refreshes the grid. A 401 code forces logout, and other codes or
 * a failed request show a toast. Every callback hides the progress indicator first.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GiftNumsResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 礼物数量请求
 */
final class GiftNumsListener implements IBeanTaskListener {
	private GiftGridActivity activity;
	
	GiftNumsListener(GiftGridActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFailure(JSONObject result) {
		CommonUtils.showToastRes(activity, R.string.onfailure);
		activity.dissmisProgressHUD();
	}
	
	@Override
	public final void onFinish(BaseResponseBean response) {
		activity.dissmisProgressHUD();
		
		// A null response does nothing beyond hiding the progress indicator.
		if (response != null) {
			GiftNumsResp resq = (GiftNumsResp) response;
			if (resq.code.equals("200")) {
				if (resq.data == null || resq.data.isEmpty()) {
					CommonUtils.showToast(activity, "无更多数据！");
				} else {
					// Each adapter item takes the first response entry with the same id; items
					// without a match keep their count, so ids [a,b] against data [b] change only
					// index 1.
					for (int i = 0; i < activity.giftAdapter.items.size(); i++) {
						for (int j = 0; j < resq.data.size(); j++) {
							if (activity.giftAdapter.items.get(i).id.equals(resq.data.get(j).id)) {
								activity.selectedCounts.set(i, resq.data.get(j).nums); // 设置礼物数量
								break;
							}
						}
					}
					
					activity.giftAdapter.notifyDataSetChanged();
				}
			} else if (resq.code.equals("401")) {
				CommonUtils.handleForcedLogout(activity);
			} else {
				CommonUtils.showToast(activity, resq.msg);
			}
		}
	}
}
