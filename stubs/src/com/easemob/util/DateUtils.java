// Stand-in for the EaseMob IM SDK (com.easemob.util.DateUtils), written from the app's call sites.
package com.easemob.util;

/** Time helpers of the chat list. */
public class DateUtils {
    /** Two messages closer than this are shown under one time stamp. */
    private static final long CLOSE_ENOUGH_MS = 30 * 1000L;

    private DateUtils() {
    }

    /** True when the two times (ms) are less than 30 seconds apart. */
    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < CLOSE_ENOUGH_MS;
    }
}
