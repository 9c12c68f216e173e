/*
 * Handles the server's photo list for PhotoListActivity's uid; the HUD is dismissed on every
 * reply. On code 200 it rewrites the local cache inside one transaction. All stored Photo rows for
 * that uid are deleted, then each returned item is looked up by sid and photo_id and inserted or
 * updated. Last, the adapter is refilled from the response data. 401 forces a logout and other
 * codes show the server message.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.Photo;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetPhotoPlistResp;
import com.game.hl.utils.CommonUtils;
import com.orm.ActiveAndroid;
import com.orm.query.Select;

import java.util.List;

import org.json.JSONObject;

final class PhotoListLoadListener implements IBeanTaskListener {
	private PhotoListActivity activity;

	PhotoListLoadListener(PhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(JSONObject json) {
		activity.dissmisProgressHUD();
	}

	@Override
	public final void onFinish(BaseResponseBean responseBean) {
		activity.dissmisProgressHUD();
		if (responseBean != null) {
			GetPhotoPlistResp resp = (GetPhotoPlistResp) responseBean;
			if (resp.code.equals("200")) {
				// setTransactionSuccessful before endTransaction in the finally block commits; an
				// exception escaping the loop ends the transaction without it and rolls back the
				// deletes as well.
				ActiveAndroid.beginTransaction();
				try {
					if (resp.data != null) {
						try {
							List<Photo> photolist = new Select()
									.all()
									.from(Photo.class)
									.where("sid = ?",
											activity.uid)
									.execute();
							
							for (Photo photo: photolist) {
								photo.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						for (int i = 0; i < resp.data.size(); i++) {
							// Every row for this uid was just deleted, so this lookup normally
							// finds nothing and a new Photo is built. The update branch only
							// matters when the delete step failed or the response repeats a
							// photo_id.
							Photo p = (Photo) new Select()
									.from(Photo.class)
									.where("sid = ?",
											activity.uid)
									.and("photo_id = ?",
											resp.data.get(i).id)
									.executeSingle();
							if (p == null) {
								p = new Photo();
								p.setSid(activity.uid);
								p.setPhoto_id(resp.data.get(
										i).id);
								p.setImgurl(resp.data.get(
										i).imgurl);
								p.setThumburl(resp.data
										.get(i).thumburl);
								p.setType(resp.data.get(i).type);
								p.setIsSee(resp.data.get(i).isSee);
							} else {
								// Fields are copied only when they differ; these equals calls need
								// non-null server values.
								if (!resp.data.get(i).id
										.equals(p.getPhoto_id())) {
									p.setPhoto_id(resp.data
											.get(i).id);
								}
								if (!resp.data.get(i).imgurl
										.equals(p.getImgurl())) {
									p.setImgurl(resp.data
											.get(i).imgurl);
								}
								if (!resp.data.get(i).thumburl
										.equals(p.getThumburl())) {
									p.setThumburl(resp.data
											.get(i).thumburl);
								}
								if (!resp.data.get(i).type
										.equals(p.getType())) {
									p.setType(resp.data
											.get(i).type);
								}
								if (!resp.data.get(i).isSee
										.equals(p.getIsSee())) {
									p.setIsSee(resp.data
											.get(i).isSee);
								}
							}
							p.save();
						}
					}
					ActiveAndroid.setTransactionSuccessful();
				} finally {
					ActiveAndroid.endTransaction();
				}
				// Called even when data is null, which empties the grid through setPhotos.
				activity.photoAdapter.setPhotos(resp.data);
			} else if (resp.code.equals("401")) {
				CommonUtils.handleForcedLogout(BaseActivity.mContext);
			} else {
				CommonUtils.showToast(BaseActivity.mContext,
						resp.msg);
			}
		}
	}
}
