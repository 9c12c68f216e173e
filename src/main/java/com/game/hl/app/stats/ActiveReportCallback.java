/*
 * Logs the server's reply to the active-use report, including its status field.
 */
package com.game.hl.app.stats;

import android.util.Log;

import com.game.hl.app.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ActiveReportCallback implements ResponseCallback {
	
	@Override
    public final void onResponse(JSONObject respData) {
		Log.i("hl_debug",respData+"");
	    try {
            // A reply without status throws JSONException, whose stack trace is printed instead.
            String status = respData.getString("status");
            Log.i("hl_debug",status+"502");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
