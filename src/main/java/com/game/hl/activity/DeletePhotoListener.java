/*
 * Handles the server reply to a delete request for one photo. On code 200 it removes the photo's
 * database row and its entry in the adapter list. When that empties the list, it swaps the grid
 * for the placeholder image and text. Code 401 forces a logout. Other codes show the server
 * message. The progress HUD is closed on failure and on every reply.
 */
package com.game.hl.activity;

import android.view.View;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.Photo;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantDeletePhotoResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

// 删除照片的返回监听器
final class DeletePhotoListener implements IBeanTaskListener {

    private Photo photo;
    private ServantAddPhotoActivity activity;
    private int position;

    DeletePhotoListener(ServantAddPhotoActivity activity, Photo photo,
            int position) {
        this.activity = activity;
        this.photo = photo;
        this.position = position;
    }

    @Override
    public void onFailure(JSONObject error) {
        CommonUtils.showToast(activity, "删除照片失败！");
        // 关闭加载对话框
        activity.dissmisProgressHUD();
    }

    @Override
    public void onFinish(BaseResponseBean obj) {
        // 关闭加载对话框
        activity.dissmisProgressHUD();
        if (obj != null) {
            ServantDeletePhotoResp resp = (ServantDeletePhotoResp) obj;
            if (resp.code.equals("200")) {
                CommonUtils.showToast(activity, "删除照片成功！");
                // 删除对应数据库的照片信息
                photo.delete();
                // Removal is by index, so position must still match the adapter list. With three
                // photos, position 2 removes the last one and leaves two.
                activity.adapter.photos.remove(position);
                // Only the delete that empties the list switches the views. Otherwise the grid
                // stays and only the adapter refreshes.
                if (activity.adapter.photos.size() <= 0) {
                    activity.photoGrid.setVisibility(View.GONE);
                    activity.noPhotoImage.setVisibility(View.VISIBLE);
                    activity.noPhotoText.setVisibility(View.VISIBLE);
                }
                activity.adapter.notifyDataSetChanged();
            } else if (resp.code.equals("401")) {
                CommonUtils.handleForcedLogout(activity);
            } else {
                CommonUtils.showToast(activity, resp.msg);
            }
        }
    }

}
