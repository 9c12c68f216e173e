/*
 * Handles the reply to a photo upload. On code 200 it builds a Photo from the returned id, image
 * and thumb urls, the activity's current photoType and the current uid. It saves the Photo,
 * appends it to the adapter list and shows the grid. Every branch except a null reply resets the
 * photo type and closes the progress HUD. Code 401 then forces a logout, and other codes show the
 * server message.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.Photo;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantAddPhotoResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

// 上传照片监听器
final class UploadPhotoListener implements IBeanTaskListener {
    private ServantAddPhotoActivity activity;

    UploadPhotoListener(ServantAddPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(JSONObject error) {
        // 隐藏对话框
        activity.resetPhotoType();
        CommonUtils.showToast(activity, "上传照片失败！");
        // 关闭加载框
        activity.dissmisProgressHUD();
    }

    @Override
    public void onFinish(BaseResponseBean obj) {
        if (obj != null) {
            ServantAddPhotoResp resp = (ServantAddPhotoResp) obj;
            if (resp.code.equals("200")) {
                CommonUtils.showToast(activity, "上传照片成功！");
                // 保存照片信息
                Photo photo = new Photo();
                photo.setPhoto_id(resp.data.id);
                // photoType is read here, before resetPhotoType runs further down. Resetting it
                // earlier would save the reset value instead of the type chosen for this upload.
                photo.setType(activity.photoType);
                photo.setSid(MesUser.getInstance().getUid());
                photo.setImgurl(resp.data.img);
                photo.setThumburl(resp.data.thumb);
                photo.save();
                // The new photo is appended to the end of the existing list, with no requery. Its
                // grid position is therefore the old list size.
                activity.adapter.photos.add(photo);
                if (activity.adapter.photos.size() > 0) {
                    activity.photoGrid.setVisibility(View.VISIBLE);
                    activity.noPhotoImage.setVisibility(View.GONE);
                    activity.noPhotoText.setVisibility(View.GONE);
                }
                // 关闭加载框
                activity.dissmisProgressHUD();
                activity.resetPhotoType();
                activity.adapter.notifyDataSetChanged();
            } else if (resp.code.equals("401")) {
                // The type is reset and the HUD closed before logging out, so neither is left set
                // after the screen changes.
                activity.resetPhotoType();
                // 关闭加载框
                activity.dissmisProgressHUD();
                CommonUtils.handleForcedLogout(activity);
            } else {
                activity.resetPhotoType();
                // 关闭加载框
                activity.dissmisProgressHUD();
                CommonUtils.showToast(activity, resp.msg);
            }
        }
    }

}
