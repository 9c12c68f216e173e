/*
 * Back button of the video screen: it stops playback, then opens FirstActivity and finishes. This
 * is the same exit the completion listener takes for any origin other than "set".
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;

final class VideoShowBackListener implements View.OnClickListener {

    private VideoShowActivity activity;

    VideoShowBackListener(VideoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.videoView.stopPlayback();
        Intent intent = new Intent(activity, FirstActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
