/*
 * Receives the JSON object of a successful response from the network helpers.
 */
package com.game.hl.app.net;

import org.json.JSONObject;

public interface ResponseCallback {

	void onResponse(JSONObject response);

}
