/*
 * Handles the servant's photo-list reply and rebuilds the local photo store from it. On code 200
 * it deletes every stored Photo row for the current uid. It then saves one row per server entry
 * and reloads the adapter list from the database through queryPhotos. Last, it shows either the
 * grid or the placeholder image and text. Code 401 forces a logout and other codes show the server
 * message. The progress HUD closes first, on every reply and on failure.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.Photo;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantPhotoListResp;
import com.game.hl.utils.CommonUtils;
import com.orm.query.Select;

import java.util.List;

import org.json.JSONObject;

// 获取照片列表的响应回调
final class PhotoListListener implements IBeanTaskListener {

    private ServantAddPhotoActivity activity;

    PhotoListListener(ServantAddPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(JSONObject error) {
        CommonUtils.showToast(activity, "获取照片信息失败，请检查您的网络！");
        activity.dissmisProgressHUD();
    }

    @Override
    public void onFinish(BaseResponseBean obj) {
        // 关闭加载框
        activity.dissmisProgressHUD();
        if (obj != null) {
            ServantPhotoListResp resp = (ServantPhotoListResp) obj;
            if (resp.code.equals("200")) {
                // 清空本地照片记录
                try {
                    // Runs inside try/catch. If the query or a delete throws, the trace is printed
                    // and the reload below still runs, which can leave old rows next to new ones.
                    List<Photo> list = new Select().all()
                            .from(Photo.class)
                            .where("sid = ?", MesUser.getInstance().getUid())
                            .execute();
                    if (list.size() > 0) {
                        for (Photo item : list) {
                            item.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 重新加载照片
                if (resp.data != null && resp.data.size() > 0) {
                    // After the clearing step, a lookup by sid and photo_id can match an earlier
                    // entry of this same reply with the same id. It can also match a row the
                    // clearing step did not remove.
                    for (int i = 0; i < resp.data.size(); i++) {
                        // 如果本地存在此照片的话，更新本地的照片信息
                        Photo photo = new Select()
                                .from(Photo.class)
                                .where("sid = ?",
                                        MesUser.getInstance().getUid())
                                .and("photo_id = ?", resp.data.get(i).id)
                                .executeSingle();
                        // A new row takes sid, id, image url, thumb url and type from the entry.
                        if (photo == null) {
                            photo = new Photo();
                            photo.setSid(MesUser.getInstance().getUid());
                            photo.setPhoto_id(resp.data.get(i).id);
                            photo.setImgurl(resp.data.get(i).imgurl);
                            photo.setThumburl(resp.data.get(i).thumburl);
                            photo.setType(resp.data.get(i).type);
                        } else {
                            // An existing row only gets the fields that differ from the entry,
                            // then is saved like a new one.
                            if (!resp.data.get(i).id.equals(photo
                                    .getPhoto_id())) {
                                photo.setPhoto_id(resp.data.get(i).id);
                            }

                            if (!resp.data.get(i).imgurl.equals(photo
                                    .getImgurl())) {
                                photo.setImgurl(resp.data.get(i).imgurl);
                            }

                            if (!resp.data.get(i).thumburl.equals(photo
                                    .getThumburl())) {
                                photo.setThumburl(resp.data.get(i).thumburl);
                            }

                            if (!resp.data.get(i).type.equals(photo
                                    .getType())) {
                                photo.setType(resp.data.get(i).type);
                            }
                        }
                        photo.save();
                    }
                    // The adapter list is replaced with a fresh query, not patched. It therefore
                    // holds exactly what the database holds for this uid after the saves.
                    activity.adapter.photos = ServantAddPhotoActivity
                            .queryPhotos(MesUser.getInstance().getUid());
                    if (activity.adapter.photos != null
                            && activity.adapter.photos.size() > 0) {
                        activity.noPhotoImage.setVisibility(View.GONE);
                        activity.noPhotoText.setVisibility(View.GONE);
                        activity.photoGrid.setVisibility(View.VISIBLE);
                    } else {
                        activity.photoGrid.setVisibility(View.GONE);
                        activity.noPhotoImage.setVisibility(View.VISIBLE);
                        activity.noPhotoText.setVisibility(View.VISIBLE);
                    }
                    activity.adapter.notifyDataSetChanged();
                    return;
                } else {
                    // On an empty server list the local rows are already gone. The adapter list
                    // and views are left as they were, and only this toast is shown.
                    CommonUtils.showToast(activity, "您暂时还没有上传照片");
                }
            } else if (resp.code.equals("401")) {
                CommonUtils.handleForcedLogout(activity);
            } else {
                CommonUtils.showToast(activity, resp.msg);
            }
        }
    }

}
