/*
 * Handles the reply to a photo purchase started in LookServantInfoActivity. On code "200" it
 * stores the new wealth in MesUser and marks the locally saved Photo row for this sid and photoId
 * as seen. It then points that row's thumbnail at the server's default_pay image, saves it, and
 * redraws the photo list reloaded for activity.userId. Codes "401" and "400" and any other code
 * each hide the HUD and then force a logout, show a tip, or toast the server message.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.Photo;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.BuyPhotoResp;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;
import com.orm.query.Select;

import org.json.JSONObject;

final class BuyPhotoListener implements IBeanTaskListener {
	private LookServantInfoActivity activity;
	private String sid;
	private String photoId;

	BuyPhotoListener(LookServantInfoActivity activity, String sid,
			String photoId) {
		super();
		this.activity = activity;
		this.sid = sid;
		this.photoId = photoId;
	}

	@Override
	public final void onFailure(JSONObject ret) {
		activity.dissmisProgressHUD();
		CommonUtils.showToast(BaseActivity.mContext, "购买失败");
	}

	@Override
	public final void onFinish(BaseResponseBean bean) {
		if (bean != null) {
			BuyPhotoResp resp = (BuyPhotoResp) bean;
			if (resp.code.equals("200")) {
				activity.dissmisProgressHUD();
				CommonUtils.showToast(BaseActivity.mContext, "购买成功");
				MesUser.getInstance().setWealth(resp.data.wealth);
				// The row is looked up by both sid and photo_id, so the pair given to the
				// constructor must match a photo already stored locally.
				Photo photo = (Photo) new Select()
						.from(Photo.class)
						.where("sid = ?",
								new String[] { sid })
						.and("photo_id = ?",
								new String[] { photoId }).executeSingle();
				photo.setIsSee("1");
				photo.setThumburl(com.game.hl.AppConstants.serverBase() + "/upload/photo/default_pay.jpg");
				photo.save();
				// Reloading from storage after the save makes the redrawn list include the seen
				// flag and the new thumbnail.
				activity.showPhotos(LookServantInfoActivity.loadPhotos(activity.userId));
			} else if (resp.code.equals("401")) {
				activity.dissmisProgressHUD();
				CommonUtils.handleForcedLogout(BaseActivity.mContext);
			} else if (resp.code.equals("400")) {
				activity.dissmisProgressHUD();
				LruFileCache.showTip(BaseActivity.mContext, "看相册");
			} else {
				activity.dissmisProgressHUD();
				CommonUtils.showToast(BaseActivity.mContext, resp.msg);
			}
		}
	}
}
