/*
 * Applies a batch of servant profile data to locally stored contacts. On code "200" it looks up
 * each entry's MesContacts record by uid through MesMsgManager. If one exists, it overwrites the
 * name, header, level and a comma-joined label string, then saves the record. Entries without a
 * stored contact are skipped, and the HUD is dismissed on both failure and finish.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesContacts;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetManyServantBaseInfoResp;
import com.game.hl.manager.MesMsgManager;

import org.json.JSONObject;

final class ContactServantInfoListener implements IBeanTaskListener {
	private MainActivity activity;

	ContactServantInfoListener(MainActivity activity) {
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
			GetManyServantBaseInfoResp resp = (GetManyServantBaseInfoResp) bean;
			if (resp.code.equals("200")) {
				// An empty data list leaves every contact untouched.
				if (resp.data.size() > 0) {
					for (int i = 0; i < resp.data.size(); i++) {
						String uid = resp.data.get(i).uid;
						String user_nname = resp.data.get(i).user_nname;
						String user_head = resp.data.get(i).user_head;
						String level = resp.data.get(i).level;
						// Labels are joined with commas and no trailing comma, so ["a","b","c"]
						// becomes "a,b,c"; a null or empty label list leaves "".
						String label = "";
						if (resp.data.get(i).label != null
								&& resp.data.get(i).label.size() > 0) {
							for (int j = 0; j < resp.data.get(i).label.size(); j++) {
								if (j == resp.data.get(i).label.size() - 1) {
									label += resp.data.get(i).label.get(j);
								} else {
									label += resp.data.get(i).label.get(j) + ",";
								}
							}
						}
						// Only contacts already known to MesMsgManager are updated; no record is
						// created for an unknown uid.
						MesContacts contact = MesMsgManager.getInstance()
								.getContactByUid(uid);
						if (contact != null) {
							contact.setName(user_nname);
							contact.setHeader(user_head);
							contact.setLevel(level);
							contact.setLabel(label);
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
