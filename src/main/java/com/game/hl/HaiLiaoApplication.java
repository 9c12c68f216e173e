package com.game.hl;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.easemob.chat.EMChat;
import com.game.hl.app.net.ApiHelper;
import com.game.hl.data.MesUser;
import com.game.hl.manager.RequestManager;
import com.game.hl.utils.PrefUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orm.ActiveAndroid;

import java.io.File;
import java.util.UUID;

/**
 * The app's Application: at start it sets up the image loader (disk cache under the cache dir),
 * the database, the chat SDK and the device values of AppConstants.
 */
public class HaiLiaoApplication extends Application {

    public static HaiLiaoApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PrefUtils.init(this);

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(new File(getCacheDir(), "images")))
                .build();
        if (ImageLoader.getInstance().isInited()) {
            // an earlier Application of this process (tests start one per test) set it up
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(config);

        ActiveAndroid.initialize(this);
        EMChat.getInstance().init(this);

        AppConstants.appVersion = ApiHelper.getVersionName(this);
        AppConstants.channel = channel(this);
        AppConstants.deviceId = deviceId(this);
        AppConstants.visitorId = AppConstants.deviceId;
        AppConstants.configValue = AppConstants.visitorId;
        syncAppState();
        refreshAppState();
    }

    /** Takes the stored session into AppConstants (the token of the logged-in user, "" if none). */
    public static void syncAppState() {
        AppConstants.token = MesUser.getInstance().getToken();
    }

    /** Recomputes the request values that derive from the device: os text and request key. */
    public static void refreshAppState() {
        AppConstants.deviceOs = "Android" + android.os.Build.VERSION.RELEASE;
        AppConstants.validate = RequestManager.onlyKey();
    }

    /** The CHANNEL meta-data of the manifest, "" when absent. */
    private static String channel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get("CHANNEL");
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The device id of ApiHelper (from the phone's ids); where the phone ids may not be read, one
     * from ANDROID_ID, or a random one kept in the settings.
     */
    private static String deviceId(Context context) {
        try {
            return ApiHelper.getDeviceId(context);
        } catch (RuntimeException e) {
            // no permission to read the phone's ids
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && androidId.length() > 0) {
            return UUID.nameUUIDFromBytes(androidId.getBytes()).toString().toUpperCase();
        }
        String stored = PrefUtils.getString("device_id");
        if (stored.length() == 0) {
            stored = UUID.randomUUID().toString().toUpperCase();
            PrefUtils.put("device_id", stored);
        }
        return stored;
    }
}
