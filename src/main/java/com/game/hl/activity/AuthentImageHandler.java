/*
 * Switches the activity's mic image to one of its record frames, picked by the what value of each
 * message sent to this handler.
 */
package com.game.hl.activity;

import android.os.Handler;
import android.os.Message;

final class AuthentImageHandler extends Handler {
    private UpdateAuthentActivity activity;
    
    AuthentImageHandler(final UpdateAuthentActivity activity) {
        this.activity = activity;
    }
    
    public final void handleMessage(final Message message) {
        final int n = message.what;
        int n2;
        // Values above 8 are capped, e.g. what 12 shows frame 8, so recordFrames needs at least
        // nine entries.
        if (n <= 8) {
            n2 = n;
        }
        else {
            n2 = 8;
        }
        this.activity.micImage.setImageDrawable(this.activity.recordFrames[n2]);
    }
}
