/*
 * Handles the servant-profile reply for LookServantInfoActivity. On code 200 it syncs the local
 * Photo and Video rows for the servant id inside one ActiveAndroid transaction. It then copies the
 * profile fields into a new Servant on the activity, binds the response, and reads photos and
 * videos back from the database to fill their sections or show the empty placeholders. Code 401
 * forces a logout, other codes toast the server message, and a network failure toasts a fixed
 * message; each of these paths hides the progress HUD. A null result does nothing.
 */
package com.game.hl.activity;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.Photo;
import com.game.hl.entity.Video;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.Servant;
import com.game.hl.entity.reponseBean.ServantInfoResp;
import com.game.hl.utils.CommonUtils;
import com.orm.ActiveAndroid;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

final class ServantInfoTaskListener implements IBeanTaskListener {
    private LookServantInfoActivity activity;
    private String servantId;

    ServantInfoTaskListener(LookServantInfoActivity activity, String servantId) {
        this.activity = activity;
        this.servantId = servantId;
    }

    @Override
    public final void onFailure(JSONObject obj) {
        Toast.makeText(BaseActivity.mContext, "网络加载失败", Toast.LENGTH_SHORT).show();
        this.activity.dissmisProgressHUD();
    }

    @Override
    public final void onFinish(BaseResponseBean result) {
        if (result != null) {
            ServantInfoResp resp = (ServantInfoResp) result;
            if (resp.code.equals("200")) {
                // Every delete, insert and update below shares this transaction; if an exception
                // escapes before setTransactionSuccessful, the finally block ends the transaction
                // without committing any of them.
                ActiveAndroid.beginTransaction();
                try {
                    // Old rows are wiped only when the reply carries a photos list. The video wipe
                    // also sits inside this check, so a reply with null photos keeps the old video
                    // rows and only upserts the new ones.
                    if (resp.data.photos != null) {
                        try {
                            // An exception stops this delete loop and is only printed, so the rest
                            // of the rows may stay while the sync carries on.
                            for (Iterator iterator = new Select().all().from(Photo.class).where("sid = ?", this.servantId)
                                    .execute().iterator(); iterator.hasNext();) {
                                Photo photo = (Photo) iterator.next();
                                photo.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Same swallow-and-continue handling as the photo wipe, for this
                            // servant's video rows.
                            for (Iterator iterator = new Select().all().from(Video.class).where("sid = ?", this.servantId)
                                    .execute().iterator(); iterator.hasNext();) {
                                Video video = (Video) iterator.next();
                                video.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Because this servant's rows were just deleted, the lookup finds a row
                        // only when a delete failed or an earlier entry in this reply had the same
                        // photo_id; otherwise a new row is built.
                        for (int i = 0; i < resp.data.photos.size(); i++) {
                            Photo info = (Photo) new Select().from(Photo.class).where("sid = ?", this.servantId).and("photo_id = ?",
                                    resp.data.photos.get(i).id).executeSingle();
                            if (info == null) {
                                info = new Photo();
                                info.setSid(this.servantId);
                                info.setPhoto_id(resp.data.photos.get(i).id);
                                info.setImgurl(resp.data.photos.get(i).imgurl);
                                info.setThumburl(resp.data.photos.get(i).thumburl);
                                info.setType(resp.data.photos.get(i).type);
                                info.setIsSee(resp.data.photos.get(i).isSee);
                            } else {
                                // Each field is overwritten only when it differs. A null field in
                                // the reply throws here, and the exception leaves the transaction
                                // uncommitted.
                                if (!resp.data.photos.get(i).id.equals(info.getPhoto_id())) {
                                    info.setPhoto_id(resp.data.photos.get(i).id);
                                }
                                if (!resp.data.photos.get(i).imgurl.equals(info.getImgurl())) {
                                    info.setImgurl(resp.data.photos.get(i).imgurl);
                                }
                                if (!resp.data.photos.get(i).thumburl.equals(info.getThumburl())) {
                                    info.setThumburl(resp.data.photos.get(i).thumburl);
                                }
                                if (!resp.data.photos.get(i).type.equals(info.getType())) {
                                    info.setType(resp.data.photos.get(i).type);
                                }
                                if (!resp.data.photos.get(i).isSee.equals(info.getIsSee())) {
                                    info.setIsSee(resp.data.photos.get(i).isSee);
                                }
                            }
                            info.save();
                        }
                    }
                    // Videos are upserted whenever the list is present, whether or not the photos
                    // branch ran.
                    if (resp.data.videos != null) {
                        for (int j = 0; j < resp.data.videos.size(); j++) {
                            // As with photos, this lookup matches on both sid and video_id, so a
                            // row is found only when it survived the wipe or was saved earlier in
                            // this loop.
                            Video vinfo = (Video) new Select().from(Video.class).where("sid = ?", this.servantId).and("video_id = ?",
                                    resp.data.videos.get(j).id).executeSingle();
                            if (vinfo == null) {
                                vinfo = new Video();
                                vinfo.setSid(this.servantId);
                                vinfo.setVideo_id(resp.data.videos.get(j).id);
                                vinfo.setImg(resp.data.videos.get(j).img);
                                vinfo.setVideo(resp.data.videos.get(j).video);
                                vinfo.setType(resp.data.videos.get(j).type);
                            } else {
                                if (!resp.data.videos.get(j).id.equals(vinfo.getVideo_id())) {
                                    vinfo.setVideo_id(resp.data.videos.get(j).id);
                                }
                                if (!resp.data.videos.get(j).img.equals(vinfo.getImg())) {
                                    vinfo.setImg(resp.data.videos.get(j).img);
                                }
                                if (!resp.data.videos.get(j).video.equals(vinfo.getVideo())) {
                                    vinfo.setVideo(resp.data.videos.get(j).video);
                                }
                                if (!resp.data.videos.get(j).type.equals(vinfo.getType())) {
                                    vinfo.setType(resp.data.videos.get(j).type);
                                }
                            }
                            // Unlike the other fields, isSee is written unconditionally, for new
                            // and existing rows alike.
                            vinfo.setIsSee(resp.data.videos.get(j).isSee);
                            vinfo.save();
                        }
                    }
                    // Reached only if nothing above threw; endTransaction in the finally block
                    // then commits the changes, and otherwise it discards them all.
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
                // A fresh Servant replaces any earlier one and holds only the fields copied below
                // from the reply.
                this.activity.servant = new Servant();
                this.activity.servant.user_nname = resp.data.user_nname;
                this.activity.servant.user_head = resp.data.user_head;
                this.activity.servant.uid = resp.data.uid;
                this.activity.servant.birthday = resp.data.birthday;
                this.activity.servant.hi_id = resp.data.hi_id;
                this.activity.servant.location = resp.data.location;
                this.activity.servant.show_photo = resp.data.show_photo;
                this.activity.servant.show_voice = resp.data.show_voice;
                this.activity.servant.voice_length = resp.data.voice_length;
                this.activity.servant.level = resp.data.level;
                this.activity.servant.online_state = resp.data.online_state;
                this.activity.servant.sex = resp.data.sex;
                this.activity.servant.isrobot = resp.data.isrobot;
                this.activity.servant.login_time = resp.data.login_time;
                this.activity.servant.auth_label = resp.data.auth_label;
                this.activity.servant.sign = resp.data.sign;
                this.activity.servant.label = resp.data.label;
                this.activity.servant.photos_count = resp.data.photos_count;
                this.activity.servant.videos_count = resp.data.videos_count;
                this.activity.servant.order_rating = resp.data.order_rating;
                this.activity.servant.good_rating = resp.data.good_rating;
                this.activity.bindServantInfo(resp);
                // Photos are read back from the database rather than from the reply, so the
                // section shows what the sync stored for servantId.
                ArrayList<Photo> photoList = LookServantInfoActivity.loadPhotos(this.servantId);
                if (photoList == null || photoList.size() <= 0) {
                    this.activity.findViewById(R.id.photo_layout).setVisibility(View.GONE);
                    this.activity.findViewById(R.id.photo_none_layout).setVisibility(View.VISIBLE);
                    // Empty state: the photo grid is hidden, the placeholder is shown, and the
                    // title count is fixed at 0 inside a colored font tag that Html.fromHtml
                    // renders.
                    this.activity.photoTitleView.setText(Html.fromHtml("相册（<font color='#E74B67' >0</font>）"));
                } else {
                    this.activity.findViewById(R.id.photo_layout).setVisibility(View.VISIBLE);
                    this.activity.findViewById(R.id.photo_none_layout).setVisibility(View.GONE);
                    this.activity.showPhotos(photoList);
                    // The title count comes from the reply's photos_count, not from
                    // photoList.size(), so the two can differ; with photos_count 12 and 6 stored
                    // photos, the title shows 12 above 6 thumbnails.
                    this.activity.photoTitleView.setText(Html.fromHtml("相册（<font color='#E74B67' >" + resp.data.photos_count + "</font>）"));
                }
                // Videos follow the same read-back pattern, with the title count taken from
                // videos_count.
                ArrayList<Video> vinfoList = LookServantInfoActivity.loadVideos(this.servantId);
                if (vinfoList == null || vinfoList.size() <= 0) {
                    this.activity.findViewById(R.id.video_layout).setVisibility(View.GONE);
                    this.activity.findViewById(R.id.video_none_layout).setVisibility(View.VISIBLE);
                    this.activity.videoTitleView.setText(Html.fromHtml("视频（<font color='#E74B67' >0</font>）"));
                } else {
                    this.activity.findViewById(R.id.video_layout).setVisibility(View.VISIBLE);
                    this.activity.findViewById(R.id.video_none_layout).setVisibility(View.GONE);
                    this.activity.showVideos(vinfoList);
                    this.activity.videoTitleView.setText(Html.fromHtml("视频（<font color='#E74B67' >" + resp.data.videos_count + "</font>）"));
                }
                // On success the HUD is dismissed last, after every section is filled.
                this.activity.dissmisProgressHUD();
            } else if (resp.code.equals("401")) {
                // On 401 the HUD is hidden before the forced logout starts.
                this.activity.dissmisProgressHUD();
                CommonUtils.handleForcedLogout(this.activity);
            } else {
                this.activity.dissmisProgressHUD();
                CommonUtils.showToast(this.activity, resp.msg);
            }
        }
    }
}
