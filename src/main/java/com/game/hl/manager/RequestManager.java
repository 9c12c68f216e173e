/*
 * Shared HTTP access for the app's API, built on one static AsyncHttpClient. Before each get or
 * post, addCommonHeader stamps the client with the user, app, device, time and location headers,
 * so every request carries the values current at that moment. makeUrlStr and onlyKey build request
 * strings and keys from parameters and device data.
 */
package com.game.hl.manager;

import android.support.v4.app.AppUtils;

import com.game.hl.AppConstants;
import com.game.hl.data.MesUser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RequestManager {
    public static final String BASE_URL = "https://service.example/api2/c/";
    public static final String APP_URL_ADD = "/standard/index.php?url=";
    public static final String REQUST_KEY = "<REQUEST_KEY>";
    /**
     * Timeout in milliseconds: 30 * 1000 = 30000, applied once to the shared client in the static
     * block.
     */
    public static final int TIMEOUT = 30 * 1000;

    public static final String GET = "get";
    public static final String POST = "post";

    private static AsyncHttpClient client = new AsyncHttpClient();
    static {
        client.setTimeout(TIMEOUT);
    }

    /**
     * Headers are set on the shared client rather than on a single request, so they also stay in
     * place for any later request that is sent through it.
     */
    private static void addCommonHeader() {
        client.addHeader("uid", MesUser.getInstance().getUid());
        client.addHeader("token", MesUser.getInstance().getToken());
        client.addHeader("appversion", AppConstants.appVersion);
        client.addHeader("channel", AppConstants.channel);
        client.addHeader("validate", AppConstants.validate);
        client.addHeader("deviceid", AppConstants.deviceId);
        client.addHeader("deviceos", AppConstants.deviceOs);
        // Seconds since the epoch, truncated by integer division. For example, 12345 ms becomes
        // "12".
        client.addHeader("currenttime", "" + System.currentTimeMillis() / 1000);

        client.addHeader("lat", String.valueOf(AppConstants.latitude));
        client.addHeader("lon", String.valueOf(AppConstants.longitude));

    }

    /**
     * Joins the fixed prefix, the key seed, the device id and the fixed suffix in that order, and
     * returns the AppUtils.md5Hex digest of the result. The same inputs always give the same key.
     */
    public static String onlyKey() {
        String seed = "<KEY_PREFIX>" + AppConstants.keySeed + AppConstants.deviceId;
        String key = seed + "<KEY_SALT>";
        String encrypt = AppUtils.md5Hex(key);
        return encrypt;
    }

    /**
     * Joins the parameters as key=value pairs separated by "&", with keys in sorted order. For
     * example, {b=2, a=1} gives "a=1&b=2", and an empty map gives "".
     */
    public static String makeUrlStr(HashMap<String, String> params) {
        List<String> l = new ArrayList<String>(params.keySet());
        Collections.sort(l);
        String p = "";
        for (int i = 0; i < l.size(); i++) {
            String k = l.get(i).toString();
            System.out.println(k);
            if (i > 0) {
                p += "&";
            }
            p += k + "=" + params.get(k);
        }
        return p;
    }

    /**
     * A null url sends nothing, and the handler receives no callback.
     */
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        addCommonHeader();
        if (url != null) {
            client.get(url, null, responseHandler);
        }
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        addCommonHeader();
        if (url != null) {
            client.post(url, params, responseHandler);
        }
    }

    /**
     * Prefixes BASE_URL. For example, "user/dayReward" becomes BASE_URL + "user/dayReward".
     */
    public static String getAbsoluteUrl(String relativeUrl) {
        return BASE_URL + relativeUrl;
    }
}
