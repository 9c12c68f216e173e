/*
 * Handles the server reply to a gift purchase and branches on the response code. On 200 it updates
 * the balance, sends the gift image into the chat and plays the gift animation. On 401 it forces a
 * logout. On 400 it broadcasts a payment failure and either shows a tip or sends non-members to
 * recharge. Any other code shows the server message.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.support.v4.app.AppUtils;
import android.view.View;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.entity.reponseBean.SendGiftResp;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;

import org.json.JSONObject;

final class SendGiftTaskListener implements IBeanTaskListener {
	private ChatActivity activity;
	private Props props;
	SendGiftTaskListener(ChatActivity activity, Props props) {
		this.activity=activity;
		this.props=props;
	}
	public final void onFailure(JSONObject json) {
		// A transport failure shows the send-gift-failed toast and closes the progress HUD.
		CommonUtils.showToastRes(activity, R.string.send_gift_fail);
		activity.dissmisProgressHUD();
	}
	public final void onFinish(BaseResponseBean responseBean) {
		if (responseBean != null) {
			SendGiftResp giftresp = (SendGiftResp) responseBean;
			// Every code branch below closes the progress HUD first.
			if (giftresp.code.equals("200")) {
				activity.dissmisProgressHUD();
				CommonUtils.showToastRes(activity, R.string.send_gift_ok);
				MesUser.getInstance().setWealth(giftresp.data.wealth);
				activity.wealthText.setText("余额：" + MesUser.getInstance().getWealth() + "真心");
				// The gift picker is made invisible before the gift message and animation run.
				activity.giftOutLayout.setVisibility(View.INVISIBLE);
				// 显示送礼生效
				if (props.filepath.equals("")) {
					String key = AppUtils.getImageCacheKey(props.icon);
					String tmpFilePath = AppUtils.getGiftImagePath(
							key, props.id, BaseActivity.mContext);
					ChatActivity.sendGiftImageMessage(activity, tmpFilePath);
					props.filepath = tmpFilePath;
					props.save();
				} else {
					ChatActivity.sendGiftImageMessage(activity, props.filepath);
				}
				// Both branches leave props.filepath set, so this is the same path given to
				// sendGiftImageMessage.
				activity.showGiftAnimation(props.filepath);

			} else if (giftresp.code.equals("401")) {
				activity.dissmisProgressHUD();
				// Code 401 goes to CommonUtils.handleForcedLogout.
				CommonUtils.handleForcedLogout(activity);
			} else if (giftresp.code.equals("400")) {
				activity.dissmisProgressHUD();
				Intent intent = new Intent();
				intent.setAction("PAYACTION");
				intent.putExtra("rs", false);
				// Broadcasts the PAYACTION intent with rs set to false so receivers learn the
				// payment failed.
				activity.sendBroadcast(intent);
				// 切换界面
				if(activity.userId.equals(SystemConfigManager.getInstance().SEVESER_ID)) {
					// For the service account, null or empty membership info gives a toast. A
					// state other than "1" sends the user to RechargeActivity, and "1" shows the
					// gift tip. For every other chat user the tip is shown directly.
					if ("".equals(MesUser.getInstance().getMember_state()) || null == MesUser.getInstance().getMember_state()) {
						Toast.makeText(activity, R.string.no_get_vipinfo, Toast.LENGTH_SHORT).show();
					} else {
						if (!MesUser.getInstance().getMember_state().equals("1")) {
							Toast.makeText(activity, R.string.is_not_vip, Toast.LENGTH_SHORT).show();
							Intent intent2 = new Intent();
							intent2.setClass(activity,RechargeActivity.class);
							activity.startActivity(intent2);
						} else {
							/** 显示赠送礼物的TIP */
							LruFileCache.showTip(BaseActivity.mContext, "送礼物");
						}
					}
				}else {
					/** 显示赠送礼物的TIP */
					LruFileCache.showTip(BaseActivity.mContext, "送礼物");
				}
			} else {
				activity.dissmisProgressHUD();
				CommonUtils.showToast(activity, giftresp.msg);
			}
		}
	}
}
