// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata): page lifecycle reports.
// Records nothing.
package com.tendcloud.tenddata;

import android.app.Activity;

/** Analytics calls made by every screen; they report nowhere. */
public final class TCAgent {
    private TCAgent() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
