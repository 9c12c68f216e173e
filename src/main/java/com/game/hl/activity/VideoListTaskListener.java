/*
 * Handles the server's video list for the profile keyed by activity.uid in VideoListActivity. On
 * code "200" it rewrites the local Video rows for that uid inside one ActiveAndroid transaction,
 * then hands the response list to the grid adapter. "401" forces a logout and other codes show the
 * server message. A failed request only dismisses the progress HUD.
 */
package com.game.hl.activity;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.Video;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetVedioPlistResp;
import com.game.hl.utils.CommonUtils;
import com.orm.ActiveAndroid;
import com.orm.query.Select;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

final class VideoListTaskListener implements IBeanTaskListener {

    private VideoListActivity activity;

    VideoListTaskListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(JSONObject jsonObject) {
        activity.dissmisProgressHUD();
    }

    @Override
    public void onFinish(BaseResponseBean responseBean) {
        activity.dissmisProgressHUD();
        if (responseBean != null) {
            GetVedioPlistResp response = (GetVedioPlistResp) responseBean;
            if (response.code.equals("200")) {
                // The delete and the saves share one transaction, so if an exception leaves the
                // block before setTransactionSuccessful, endTransaction discards the changes and
                // the old rows remain.
                ActiveAndroid.beginTransaction();

                try {
                    if (response.data != null) {

                        // Every stored row for this uid is deleted first, so videos missing from
                        // the new list disappear locally. An error while deleting is only printed,
                        // and the rewrite continues.
                        try {
                            List<Video> mess = new Select().all()
                                    .from(Video.class)
                                    .where("sid = ?", activity.uid)
                                    .execute();

                            Iterator<Video> it = mess.iterator();
                            while (it.hasNext()) {
                                Video messages = it.next();
                                messages.delete();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        for (int i = 0; i < response.data.size(); i++) {

                            // Because the rows were just deleted, this lookup usually finds
                            // nothing and a new row is built. The update branch covers a row the
                            // delete did not remove, or a video id that appears twice in the
                            // response and was saved on an earlier pass.
                            Video message = new Select().from(Video.class).where("sid = ?", activity.uid).and("video_id = ?", response.data.get(i).id).executeSingle();

                            if (message == null) {
                                message = new Video();
                                message.setSid(activity.uid);
                                message.setVideo_id(response.data.get(i).id);
                                message.setImg(response.data.get(i).img);
                                message.setVideo(response.data.get(i).video);
                                message.setType(response.data.get(i).type);
                            } else {
                                // Each field is written only when the response value differs from
                                // the stored one.
                                if (!response.data.get(i).id
                                        .equals(message.getVideo_id())) {
                                    message.setVideo_id(response.data.get(i).id);
                                }
                                if (!response.data.get(i).img
                                        .equals(message.getImg())) {
                                    message.setImg(response.data.get(i).img);
                                }
                                if (!response.data.get(i).video.equals(message
                                        .getVideo())) {
                                    message.setVideo(response.data.get(i).video);
                                }
                                if(!response.data.get(i).type.equals(message.getType())){
                                    message.setType(response.data.get(i).type);
                                }

                            }

                            // isSee always comes from the server, so a purchase marked locally is
                            // replaced by the server's value on the next load.
                            message.setIsSee(response.data.get(i).isSee);
                            message.save();
                        }
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
                // The adapter receives the response list itself, not the saved rows; a null data
                // list leaves the grid empty.
                activity.gridAdapter.setVideos(response.data);
            } else if (response.code.equals("401")) {
                CommonUtils.handleForcedLogout(BaseActivity.mContext);
            } else {
                CommonUtils.showToast(BaseActivity.mContext, response.msg);
            }
        }
    }

}
