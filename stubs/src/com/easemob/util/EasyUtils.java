// Stand-in for the EaseMob IM SDK (com.easemob.util.EasyUtils), written from the app's call sites.
package com.easemob.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class EasyUtils {
    private EasyUtils() {
    }

    /** True when a process of this app runs with foreground importance (a visible activity). */
    public static boolean isAppRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String pkg = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && (pkg.equals(info.processName)
                        || (info.pkgList != null && java.util.Arrays.asList(info.pkgList).contains(pkg)))) {
                return true;
            }
        }
        return false;
    }
}
