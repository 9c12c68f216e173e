/*
 * Second step of login, run when the contact list arrives. Each contact is saved through
 * MesMsgManager while the uids are joined into one comma-separated string. The chat login then
 * starts with a LoginUidCallback that holds that string. An empty list starts the chat login with
 * LoginEmptyUidCallback instead, and a failed request shows a toast and resets the login state.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ContactListResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;

import org.json.JSONObject;

/**
 * 好友列表请求的回调
 */
final class LoginContactListListener implements IBeanTaskListener {
	final LoginActivity activity;
	
	LoginContactListListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFailure(JSONObject result) {
		// The login stops here as when its own request fails.
		CommonUtils.showToastRes(activity, R.string.login_fail);
		LoginActivity.resetLoginState(activity);
	}
	
	@Override
	public final void onFinish(BaseResponseBean response) {
		// 保存好友到自己的环信列表，服务端从数据库获取好友
		if (response != null) {
			ContactListResp resq = (ContactListResp) response;
			if (resq.code.equals("200")) {
				LruFileCache.sendCustomerService(); // 发送客服信息至环信好友
				// The customer-service entry is sent on every 200 response, before the list is
				// checked for contacts.
				if (resq.data != null && resq.data.size() > 0) {
					String uids = ""; // 好友uid列表
					for (int i = 0; i < resq.data.size(); i++) {
						String remark = resq.data.get(i).remark; // 客户remark
						String byname = resq.data.get(i).byname; // 客户用户昵称
						String create_time = resq.data.get(i).create_time; // rosters的时间
						MesMsgManager.getInstance()
								.saveContactByService(resq.data.get(i).uid, "",
										"", "", false, null, byname,
										remark); // 存储好友到本地和数据库
						
						// Only the last entry is added without a comma, and the chat login starts
						// there, so it runs once per list; uids a, b, c give "a,b,c".
						if (i == resq.data.size() - 1) {
							uids += resq.data.get(i).uid;
							MesMsgManager.getInstance().logintoHuanxin(
									new LoginUidCallback(this, uids));
						} else {
							uids += resq.data.get(i).uid + ",";
						}
					}
				} else {
					// 用户没有好友的时候，将环信好友删除
					MesMsgManager.getInstance().logintoHuanxin(
							new LoginEmptyUidCallback(this));
				}
			} else if (resq.code.equals("401")) {
				CommonUtils.handleForcedLogout(activity);
			}
		}
	}
}
