/*
 * Logs the status and message from the server's reply to the device-info report.
 */
package com.game.hl.app.stats;

import android.util.Log;

import com.game.hl.app.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class InitReportCallback implements ResponseCallback {

	@Override
    public final void onResponse(JSONObject respData) {
	    try {
            String status = respData.getString("status");
            // Both fields are read before anything is logged, so if either is missing neither is
            // logged.
            String mes = respData.getString("mes");
            Log.i("hl_debug", status+"500");
            Log.i("hl_debug", "mes:"+mes);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
