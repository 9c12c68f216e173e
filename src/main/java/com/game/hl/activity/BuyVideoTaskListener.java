/*
 * Handles the server reply to buying a paid video in VideoListActivity. On success it updates the
 * user's wealth. It marks the selected grid item as seen with a placeholder image, both in the
 * adapter list and in the stored Video row for this sid, then notifies the activity and refreshes
 * the grid. It relies on activity.selectedIndex still pointing at the bought video, as set when
 * the buy panel was opened.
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

final class BuyVideoTaskListener implements IBeanTaskListener {

    private VideoListActivity activity;
    private String videoSid;

    BuyVideoTaskListener(VideoListActivity activity, String videoSid) {
        this.activity = activity;
        this.videoSid = videoSid;
    }

    @Override
    public void onFailure(JSONObject jsonObject) {
        activity.dissmisProgressHUD();
        CommonUtils.showToast(BaseActivity.mContext, "购买失败");
    }

    @Override
    public void onFinish(BaseResponseBean responseBean) {
        activity.dissmisProgressHUD();
        if (responseBean != null) {
            BuyVedioResp response = (BuyVedioResp) responseBean;
            if (response.code.equals("200")) {
                CommonUtils.showToast(BaseActivity.mContext, "购买成功");
                MesUser.getInstance().setWealth(response.data.wealth);
                // Finds the stored row by owner sid and the selected video's id, so the local
                // cache matches the in-memory item after the purchase.
                Video message = new Select().from(Video.class).where("sid = ?", videoSid).and("video_id = ?", activity.gridAdapter.videos.get(activity.selectedIndex).getVideo_id()).executeSingle();
                activity.gridAdapter.videos.get(activity.selectedIndex).setIsSee("1");
                activity.gridAdapter.videos.get(activity.selectedIndex).setImg(com.game.hl.AppConstants.serverBase() + "/upload/video/default_pay.jpg");
                message.setIsSee("1");
                message.setImg(com.game.hl.AppConstants.serverBase() + "/upload/video/default_pay.jpg");
                message.save();
                VideoListActivity.markPurchased(activity);
                activity.gridAdapter.notifyDataSetChanged();
            } else if (response.code.equals("401")) {
                CommonUtils.handleForcedLogout(BaseActivity.mContext);
            } else if (response.code.equals("400")) {
                LruFileCache.showTip(BaseActivity.mContext, "视频列表");
            } else {
                CommonUtils.showToast(BaseActivity.mContext, response.msg);
            }
        }
    }

}
