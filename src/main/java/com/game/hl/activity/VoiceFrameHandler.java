/*
 * Shows a recording level frame in AuthVoiceActivity. message.what picks the frame index, and
 * values above 8 are capped at 8, so a value of 12 shows frame 8.
 */
package com.game.hl.activity;

import android.os.Handler;
import android.os.Message;

final class VoiceFrameHandler extends Handler {
    private AuthVoiceActivity activity;

    VoiceFrameHandler(AuthVoiceActivity authVoiceActivity) {
        activity = authVoiceActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = 8;
        if (message.what <= 8) {
            i = message.what;
        }
        activity.micImage.setImageDrawable(activity.recordFrames[i]);
    }
}
