/*
 * Applies a batch of user profile data to locally stored contacts. On code "200", each entry whose
 * uid matches a MesContacts record in MesMsgManager gets its name, header and level overwritten
 * and saved. Unlike the servant variant it sets no label, and the HUD is dismissed on both failure
 * and finish.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesContacts;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.manager.MesMsgManager;

import org.json.JSONObject;

final class ContactUserInfoListener implements IBeanTaskListener {
	private MainActivity activity;

	ContactUserInfoListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFailure(JSONObject ret) {
		activity.dissmisProgressHUD();
	}

	@Override
	public final void onFinish(BaseResponseBean bean) {
		activity.dissmisProgressHUD();
		if (bean != null) {
			GetManyUserBaseInfoResp resp = (GetManyUserBaseInfoResp) bean;
			if (resp.code.equals("200")) {
				if (resp.data.size() > 0) {
					for (int i = 0; i < resp.data.size(); i++) {
						String uid = resp.data.get(i).uid;
						String user_nname = resp.data.get(i).user_nname;
						String user_head = resp.data.get(i).user_head;
						String level = resp.data.get(i).level;
						// A uid with no stored contact is skipped, so this never adds contacts; it
						// only refreshes existing ones.
						MesContacts contact = MesMsgManager.getInstance()
								.getContactByUid(uid);
						if (contact != null) {
							contact.setName(user_nname);
							contact.setHeader(user_head);
							contact.setLevel(level);
							contact.save();
						}
					}
				}
			} else {
				activity.dissmisProgressHUD();
			}
		}
	}
}
