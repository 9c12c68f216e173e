/*
 * Handles the server reply to an apply-chat purchase from PayMoneyActivity; the progress HUD is
 * dismissed on failure and on every finished reply. Code 200 stores the new wealth, broadcasts
 * PAYACTION with rs=true and finishes the activity. 401 forces a logout and 412 shows the server
 * message. Any other code broadcasts rs=false and shows a tip.
 */
package com.game.hl.activity;

import android.content.Intent;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.UserApplyChatResp;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;

import org.json.JSONObject;

final class PayMoneyBuyListener implements IBeanTaskListener {
	private PayMoneyActivity activity;

	PayMoneyBuyListener(PayMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(JSONObject json) {
		CommonUtils.showToastRes(activity, R.string.buygood_fail);
		activity.dissmisProgressHUD();
	}

	@Override
	public final void onFinish(BaseResponseBean responseBean) {
		activity.dissmisProgressHUD();
		if (responseBean != null) {
			// The cast assumes the request was made with UserApplyChatResp as its response type.
			UserApplyChatResp resp = (UserApplyChatResp) responseBean;
			if (resp.code.equals("200")) {
				Intent intent = new Intent();
				intent.setAction("PAYACTION");
				MesUser.getInstance().setWealth(resp.data.wealth);
				intent.putExtra("rs", true);
				activity.sendBroadcast(intent);
				// Result 1 is set only when isAssess is false; the activity finishes either way.
				if (!activity.isAssess) {
					Intent intent1 = new Intent();
					activity.setResult(1, intent1);
				}
				activity.finish();
			} else if (resp.code.equals("401")) {
				CommonUtils.handleForcedLogout(activity);
			} else if (resp.code.equals("412")) {
				CommonUtils.showToast(activity, resp.msg);
			} else {
				Intent intent = new Intent();
				intent.setAction("PAYACTION");
				intent.putExtra("rs", false);
				activity.sendBroadcast(intent);
				LruFileCache.showTip(BaseActivity.mContext, "定向单");
			}
		}
	}
}
