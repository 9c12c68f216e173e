package com.game.hl;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * App-wide values: the ones sent with every backend request (RequestManager's headers, the stats
 * reports) and the app's storage directories. HaiLiaoApplication fills the device values at start
 * and keeps the session values in step (syncAppState / refreshAppState).
 */
public final class AppConstants {

    /** The app's id in the stats reports (StatsReporter). Hidden in the first commit. */
    public static String appId = "<APP_ID>";
    /** Per-build part of the request key (RequestManager.onlyKey). Hidden in the first commit. */
    public static String keySeed = "<KEY_SEED>";

    public static String appVersion = "";
    public static String channel = "";
    /** Request key of this device, header "validate" (RequestManager.onlyKey()). */
    public static String validate = "";
    public static String deviceId = "";
    public static String deviceOs = "";
    /** Session token of the stored login (MesUser), "" when none. */
    public static String token = "";
    /** Visitor identity used by the anonymous login: the device id; "" turns visitor login off. */
    public static String visitorId = "";
    /** Visitor mode as configured for this build: the visitor id in use, "" when off. */
    public static String configValue = "";

    /** Last known position, sent as headers lat/lon. */
    public static double latitude = 0;
    public static double longitude = 0;

    /** Directory (under the app's storage) of taken and cropped pictures. */
    public static final String IMAGE_DIR = "image";
    public static String imageDir = IMAGE_DIR;

    private AppConstants() {
    }

    /** Backend base URL, without trailing slash; set -Dhl.server to point the app elsewhere. */
    public static String serverBase() {
        return System.getProperty("hl.server", "https://api.example");
    }

    /** The directory {@code dir} under the app's storage (created), with a trailing separator. */
    public static String getStoragePath(Context context, String dir) {
        return getDirPath(context, dir) + File.separator;
    }

    /** The directory {@code dir} under the app's storage (created), without trailing separator. */
    public static String getDirPath(Context context, String dir) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        File path = new File(base, dir);
        path.mkdirs();
        return path.getAbsolutePath();
    }
}
