/*
 * Handles the server reply to buying a photo from PhotoListActivity. On code 200 it stores the new
 * wealth and marks the selected photo as seen with the pay placeholder thumbnail. This is done in
 * the adapter and in the local database row keyed by sid and photo_id. It then sets photoBought
 * and refreshes the grid. 401 forces a logout, 400 shows a tip and other codes show the server
 * message.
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

final class PhotoBuyListener implements IBeanTaskListener {
	private String sid;
	private PhotoListActivity activity;
	
	/**
	 * sid is the owner id used together with photo_id to find the stored Photo row.
	 */
	PhotoBuyListener(PhotoListActivity PhotoListActivity, String sid) {
		this.activity = PhotoListActivity;
		this.sid = sid;
	}

	@Override
	public final void onFailure(JSONObject json) {
		activity.dissmisProgressHUD();
		CommonUtils.showToast(BaseActivity.mContext, "购买失败");
	}

	@Override
	public final void onFinish(BaseResponseBean responseBean) {
		activity.dissmisProgressHUD();
		if (responseBean != null) {
			BuyPhotoResp resp = (BuyPhotoResp) responseBean;
			if (resp.code.equals("200")) {
				CommonUtils.showToast(BaseActivity.mContext,
						"购买成功");

				MesUser.getInstance().setWealth(resp.data.wealth);
				// 调用本地数据库存储
				Photo p = (Photo) new Select()
						.from(Photo.class)
						.where("sid = ?",
								sid)
						.and("photo_id = ?",
								activity.photoAdapter.photos
										.get(activity.selectedIndex)
										.getPhoto_id()).executeSingle();
				// selectedIndex was set by PhotoItemClickListener when the buy popup opened, so it
				// must still point at the bought photo here.
				activity.photoAdapter.photos
						.get(activity.selectedIndex)
						.setIsSee("1");
				activity.photoAdapter.photos
						.get(activity.selectedIndex)
						.setThumburl(
								com.game.hl.AppConstants.serverBase() + "/upload/photo/default_pay.jpg");
				// The stored row gets the same seen flag and thumbnail as the in-memory item, so
				// both copies of the photo agree.
				p.setIsSee("1");
				p.setThumburl(com.game.hl.AppConstants.serverBase() + "/upload/photo/default_pay.jpg");
				p.save();
				activity.photoBought = true;
				activity.photoAdapter.notifyDataSetChanged();
			} else if (resp.code.equals("401")) {
				CommonUtils.handleForcedLogout(BaseActivity.mContext);
			} else if (resp.code.equals("400")) {
				LruFileCache.showTip(BaseActivity.mContext, "相册列表");
			} else {
				CommonUtils.showToast(BaseActivity.mContext,
						resp.msg);
			}
		}
	}
}
