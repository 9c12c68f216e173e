/*
 * Handles the reply to a video purchase and mirrors BuyPhotoListener, but it hides the HUD once
 * before checking the bean. On code "200" it updates the MesUser wealth and finds the stored Video
 * row by sid and video_id. It marks that row seen, swaps its image for the server's default_pay
 * picture, saves it and redraws the video list. Codes "401" and "400" and any other code lead to a
 * forced logout, a tip, or a toast.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.Video;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.BuyVedioResp;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;
import com.orm.query.Select;

import org.json.JSONObject;

final class BuyVideoListener implements IBeanTaskListener {
	private LookServantInfoActivity activity;
	private String sid;
	private String videoId;

	BuyVideoListener(LookServantInfoActivity activity, String sid,
			String videoId) {
		super();
		this.activity = activity;
		this.sid = sid;
		this.videoId = videoId;
	}

	@Override
	public final void onFailure(JSONObject ret) {
		activity.dissmisProgressHUD();
		CommonUtils.showToast(BaseActivity.mContext, "购买失败");
	}

	@Override
	public final void onFinish(BaseResponseBean bean) {
		activity.dissmisProgressHUD();
		if (bean != null) {
			BuyVedioResp resp = (BuyVedioResp) bean;
			if (resp.code.equals("200")) {
				CommonUtils.showToast(BaseActivity.mContext, "购买成功");
				MesUser.getInstance().setWealth(resp.data.wealth);
				// The constructor's sid and videoId must identify a Video row already saved
				// locally.
				Video vedio = (Video) new Select()
						.from(Video.class)
						.where("sid = ?",
								new String[] { sid })
						.and("video_id = ?",
								new String[] { videoId }).executeSingle();
				vedio.setIsSee("1");
				vedio.setImg(com.game.hl.AppConstants.serverBase() + "/upload/video/default_pay.jpg");
				vedio.save();
				// The list is reloaded after the save so the redrawn entries reflect the purchase.
				activity.showVideos(LookServantInfoActivity.loadVideos(activity.userId));
			} else if (resp.code.equals("401")) {
				CommonUtils.handleForcedLogout(BaseActivity.mContext);
			} else if (resp.code.equals("400")) {
				LruFileCache.showTip(BaseActivity.mContext, "看视频");
			} else {
				CommonUtils.showToast(BaseActivity.mContext, resp.msg);
			}
		}
	}
}
