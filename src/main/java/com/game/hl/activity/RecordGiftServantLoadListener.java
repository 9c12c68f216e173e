/*
 * Applies a gift record page response to RecordGiftServantActivity. On code 200 with data, a load
 * type of "1" replaces the adapter's records. Any other type appends them and advances pageIndex.
 * Code 401 goes to the unauthorized handler, and other codes show the server message.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GiftLoglistResq;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class RecordGiftServantLoadListener implements IBeanTaskListener {

	/**
	 * "1" means replace the list; any other value means append a page.
	 */
	private String loadType;
	private RecordGiftServantActivity activity;

	RecordGiftServantLoadListener(RecordGiftServantActivity activity, String type) {
		this.activity = activity;
		this.loadType = type;
	}

	@Override
	public final void onFailure(JSONObject jsonObject) {
		// Only a toast is shown; the list and pageIndex stay as they were.
		CommonUtils.showToastRes(activity, R.string.onfailure);
	}

	@Override
	public final void onFinish(BaseResponseBean respBean) {
		if (respBean != null) {
			GiftLoglistResq resp = (GiftLoglistResq) respBean;
			if (resp.code.equals("200")) {
				// No or empty data is reported as no more data and leaves the list and
				// pageIndex untouched.
				if (resp.data == null || resp.data.isEmpty()) {
					CommonUtils.showToast(activity, "无更多数据！");
					return;
				}
				if (loadType.equals("1")) {
					activity.adapter.records = resp.data;
				} else {
					activity.adapter.records.addAll(resp.data);
					activity.pageIndex++;
				}
				activity.adapter.notifyDataSetChanged();
			} else if (resp.code.equals("401")) {
				CommonUtils.handleUnauthorized(activity);
			} else {
				CommonUtils.showToast(activity, resp.msg);
			}
		}
	}
}
