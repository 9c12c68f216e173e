// Stand-in for the EaseMob IM SDK (com.easemob.util.EMLog), written from the app's call sites.
package com.easemob.util;

import android.util.Log;

/** The SDK's log, written to Android's log. */
public class EMLog {
    private EMLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
