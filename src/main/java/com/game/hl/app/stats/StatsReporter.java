/*
 * Sends usage reports through ApiHelper.postSubmit. Each report gathers app, device, version and
 * channel fields and uses its own faceid and reply callback. reportInit is static and takes a
 * context for each call. reportActive uses the context given to the constructor and also sends the
 * stored uid when one exists.
 */
package com.game.hl.app.stats;

import android.content.Context;
import android.support.v4.app.AppUtils;

import com.game.hl.AppConstants;
import com.game.hl.app.net.ApiHelper;

import java.util.HashMap;

public final class StatsReporter {

    private Context context;

    public StatsReporter(Context context) {
        this.context = context;
    }

    /**
     * 上报设备信息（faceid 500）
     */
    public static void reportInit(Context context) {
        // Six fields here plus the three postSubmit adds give nine signed fields.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_id", AppConstants.appId);
        params.put("device_id", ApiHelper.getInstance().getDeviceId(context));
        params.put("phone_model", android.os.Build.MODEL);
        params.put("phone_os", "Android" + android.os.Build.VERSION.RELEASE);
        params.put("app_version", ApiHelper.getInstance().getVersionName(context));
        params.put("channel", ApiHelper.getInstance().getChannel(context));
        ApiHelper.getInstance().postSubmit("500", params, new InitReportCallback());

    }

    /**
     * 上报打开信息（faceid 502）
     */
    public final void reportActive() {
        HashMap<String, String> params = new HashMap<String, String>();
        // This report names the application field app, whereas the init report uses app_id.
        params.put("app", AppConstants.appId);
        params.put("device_id", ApiHelper.getInstance().getDeviceId(context));
        params.put("app_version", ApiHelper.getInstance().getVersionName(context));
        params.put("channel", ApiHelper.getInstance().getChannel(context));
        String uid = AppUtils.getPrefString("uid", context);
        //uid不为空时附带uid
        if (!"".equals(uid)) {
            params.put("uid", AppUtils.getPrefString("uid", context));
        }
        ApiHelper.getInstance().postSubmit("502", params, new ActiveReportCallback());
    }

}
