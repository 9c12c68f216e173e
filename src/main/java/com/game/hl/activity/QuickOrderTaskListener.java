/*
 * Handles the response to a quick-order chat request for QuickOrderActivity. On code 200 it hides
 * the overlay and updates the cached wealth. In one database transaction it then replaces the
 * stored MachServant rows with the returned servant list. Finally it writes a matching deadline
 * and flag to preferences, opens MatchingActivity and finishes the activity. Code 401 goes to the
 * unauthorized handler, 412 shows the server message, and any other code broadcasts a failed
 * PAYACTION result and logs an event.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.MachServant;
import com.game.hl.entity.reponseBean.UserApplyChatResp;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;
import com.game.hl.utils.PrefUtils;
import com.orm.ActiveAndroid;
import com.orm.query.Select;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

final class QuickOrderTaskListener implements IBeanTaskListener {

	private QuickOrderActivity activity;

	QuickOrderTaskListener(QuickOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(JSONObject jsonObject) {
		CommonUtils.showToastRes(activity, R.string.buygood_fail);
		activity.dissmisProgressHUD();
	}

	@Override
	public final void onFinish(BaseResponseBean respBean) {

		// This runs first, so the progress HUD closes whether or not the response is null.
		activity.dissmisProgressHUD();
		UserApplyChatResp resp = null;
		if (respBean != null) {
			resp = (UserApplyChatResp) respBean;
			if (resp.code.equals("200")) {
				activity.transparentLayout.setVisibility(View.GONE);
				// 更新缓存里的用户真心数
				MesUser.getInstance().setWealth(resp.data.wealth);

				ActiveAndroid.beginTransaction();
				try {
					// 存储匹配到的服务者数据
					if (resp.data.servantList.size() > 0) {
						MachServant mach;
						try {
							List<MachServant> macheServantsList;
							macheServantsList = new Select().all()
									.from(MachServant.class).execute();
							Iterator<MachServant> iterator = macheServantsList
									.iterator();
							while (iterator.hasNext()) {
								mach = (MachServant) iterator.next();
								mach.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						for (int i = 0; i < resp.data.servantList.size(); i++) {
							// Looking up by uid first means a uid that appears twice in the list
							// is stored once, holding the later user_head.
							MachServant machServantTemp = new Select()
									.from(MachServant.class)
									.where("uid = ?",
											resp.data.servantList.get(i).uid)
									.executeSingle();
							if (machServantTemp == null) {
								machServantTemp = new MachServant();
							}
							machServantTemp
									.setUid(resp.data.servantList.get(i).uid);
							machServantTemp
									.setUser_head(resp.data.servantList.get(i).user_head);
							machServantTemp.save();
						}
					}
					// This is reached only if nothing was thrown; otherwise endTransaction rolls
					// back every delete and save.
					ActiveAndroid.setTransactionSuccessful();
				} finally {
					ActiveAndroid.endTransaction();
				}

				// The deadline is in seconds: the current time in seconds plus 300, five minutes
				// ahead. For example, 1000000 gives 1000300.
				PrefUtils.putLong("matching_time",
						(System.currentTimeMillis() / 1000) + 300);
				PrefUtils.putBoolean("matching", true);
				Intent intent = new Intent();
				intent.putExtra("send_order", "1");
				intent.setClass(activity, MatchingActivity.class);
				activity.startActivity(intent);

				activity.finish();
			} else if (resp.code.equals("401")) {
				CommonUtils.handleUnauthorized(activity);

			} else if (resp.code.equals("412")) {
				CommonUtils.showToast(activity, resp.msg);

			} else {
				Intent intent = new Intent();
				intent.setAction("PAYACTION");
				intent.putExtra("rs", false);
				activity.sendBroadcast(intent);
				CommonUtils.recordEvent(BaseActivity.mContext, "支付失败:快速单");
			}
		}

	}
}
