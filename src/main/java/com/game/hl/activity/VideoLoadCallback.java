/*
 * Answers the buy panel opened from a video thumbnail. Both buttons clear panelOpen, and
 * confirming starts the purchase of the video id stored in defaultType for the current uid.
 */
package com.game.hl.activity;

import com.game.hl.popup.BuyInfoListener;

final class VideoLoadCallback implements BuyInfoListener {

    private VideoListActivity activity;

    VideoLoadCallback(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        activity.panelOpen = false;
        VideoListActivity.buyVideo(activity, activity.uid, activity.defaultType);
    }

    @Override
    public void onCancel() {
        activity.panelOpen = false;

    }

}
