/*
 * Handles the server reply to a payForRobot payment from PayMoneyActivity for serviceId; the HUD
 * is dismissed on failure and on every finished reply. 401 forces a logout and 412 shows the
 * server message. Any other code broadcasts PAYACTION with rs=false. For the SEVESER_ID service,
 * membership state then chooses between a tip, a recharge prompt and a toast, and other services
 * get the tip.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.RobotPayResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;

import org.json.JSONObject;

final class RobotPayListener implements IBeanTaskListener {
	private PayMoneyActivity activity;
	/**
	 * Id of the service paid for; it names the contact saved on success and is compared with
	 * SEVESER_ID on failure.
	 */
	private String serviceId;

	RobotPayListener(PayMoneyActivity activity, String serviceId) {
		this.activity = activity;
		this.serviceId = serviceId;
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
			RobotPayResp resp = (RobotPayResp) responseBean;
			// Code "200" stores the new wealth and the contact, broadcasts PAYACTION with rs=true and
			// finishes, setting result 1 only when not isAssess.
			if (resp.code.equals("200")) {
				Intent intent = new Intent();
				intent.setAction("PAYACTION");
				MesUser.getInstance().setWealth(resp.data.wealth);
				// The talk time runs at once: the partner is a contact from now on.
				if (MesMsgManager.getInstance().getContactByUid(serviceId) == null) {
					// Only the uid is known here, so the other contact fields are saved as empty
					// strings and the flag as false.
					MesMsgManager.getInstance().saveContact(serviceId, "", "", "", false, "", "", "");
				}
				intent.putExtra("rs", true);
				activity.sendBroadcast(intent);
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
				// Cases for SEVESER_ID: member state "1" gets the tip. Any other non-empty state
				// gets a not-VIP toast and RechargeActivity. An empty or null state gets only the
				// no-info toast.
				if (serviceId.equals(SystemConfigManager.getInstance().SEVESER_ID)) {
					if (!"".equals(MesUser.getInstance().getMember_state()) && MesUser.getInstance().getMember_state() != null) {
						if (MesUser.getInstance().getMember_state().equals("1")) {
							LruFileCache.showTip(BaseActivity.mContext, "机器人");
						} else {
							Toast.makeText(activity, R.string.is_not_vip, Toast.LENGTH_SHORT).show();
							Intent intent3 = new Intent();
							intent3.setClass(activity, RechargeActivity.class);
							activity.startActivity(intent3);
						}
					} else {
						Toast.makeText(activity, R.string.no_get_vipinfo, Toast.LENGTH_SHORT).show();
					}
				} else {
					LruFileCache.showTip(BaseActivity.mContext, "机器人");
				}
			}
		}
	}
}
