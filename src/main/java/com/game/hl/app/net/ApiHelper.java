/*
 * Builds and sends the app's form POST requests and gathers device, version and channel details
 * for them. postSubmit adds a timestamp, the faceid and a version number to the caller's fields.
 * It passes the merged map to SignedHttpClient.signPostData and sends the single signed string as
 * a form field through SignedHttpClient.post. A CallbackResponseHandler hands a successful JSON
 * reply to the caller's ResponseCallback. Every method is static; the lazily created instance
 * holds no state.
 */
package com.game.hl.app.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.game.hl.AppConstants;
import com.loopj.android.http.RequestParams;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class ApiHelper {

    private ApiHelper() {

    }

    private static ApiHelper instance;

    public static ApiHelper getInstance() {
        if (null == instance) {
            instance = new ApiHelper();
        }
        return instance;
    }

    /**
     * Posts to the server's /phone/index.php; the caller's callback runs only when a JSON object
     * comes back.
     */
    public static void postSubmit(String faceid, HashMap<String, String> params, ResponseCallback callback) {
        HashMap<String, String> postParams = new HashMap<String, String>();

        // The timestamp is in milliseconds, so each request signs a different value.
        postParams.put("t", "" + new Date().getTime());
        postParams.put("faceid", faceid);
        postParams.put("v", "1.0");

        if (null != params) {
            // Caller fields go in last, so a caller key named t, faceid or v replaces the default.
            postParams.putAll(params);
        }
        String post_data = SignedHttpClient.signPostData(postParams);
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        // Everything, signature included, travels inside this one post_data field.
        paramsMap.put("post_data", post_data);
        Log.i("hl_debug", "postSubmit");
        SignedHttpClient.post(AppConstants.serverBase() + "/phone/index.php", buildParams(paramsMap),
                CallbackResponseHandler.create(callback));
    }

    /**
     * Copies each entry of the map into the form parameters of the HTTP library.
     */
    private static RequestParams buildParams(HashMap<String, String> map) {
        RequestParams params = new RequestParams();
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            params.put(entry.getKey(), entry.getValue());
        }
        return params;
    }

    /**
     * 获取手机唯一识别码
     */
    public static String getDeviceId(Context context) {
        String tmDevice, tmSerial, androidId;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Concatenating with an empty string turns a null result into the text "null" instead of
        // failing.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = ""
                + android.provider.Settings.Secure.getString(
                context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // The Android ID hash gives the high 64 bits. The device ID hash, shifted into the top 32
        // bits and OR'd with the SIM serial hash, gives the low 64 bits. The same inputs therefore
        // always give the same upper-case UUID string.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString().toUpperCase();
        return deviceId;
    }

    public static String getVersionName(Context context) {
        String strVersion = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            strVersion = pi.versionName;
            // A missing or empty version name comes back as an empty string.
            if (null ==strVersion || strVersion.length() <= 0) {
                strVersion = "";
            }
        } catch (Exception e) {
            // A lookup failure is logged, and the method then returns the empty string.
            Log.e("VersionInfo", "Exception", e);
        }
        return strVersion;
    }

    //获取渠道
    public static String getChannel(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(
                    "Could not read the name in the manifest file.", e);
        }
        // Reads the CHANNEL entry from the application's manifest meta-data as text.
        return appInfo.metaData.get("CHANNEL").toString();
    }

}
