/*
 * Adapts the HTTP library's JSON response handler to a ResponseCallback, created through the
 * create factory. Only a successful reply parsed as a JSON object is passed on to the callback.
 * The other hooks only defer to the library's default handling.
 */
package com.game.hl.app.net;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackResponseHandler extends
		JsonHttpResponseHandler {

	private ResponseCallback callback;

	private CallbackResponseHandler(ResponseCallback callback) {
		this.callback = callback;
	}

	public static CallbackResponseHandler create(ResponseCallback callback) {
		return new CallbackResponseHandler(callback);
	}

	/**
	 * Parsing is left to the superclass, which turns the body into a JSON value.
	 */
	@Override
	protected final Object parseResponse(final byte[] responseBody)
			throws JSONException {
		return super.parseResponse(responseBody);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		// The callback is not told about failures; only the superclass handling runs.
		if (null != callback) {
		}
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			JSONObject jsonData) {
		super.onSuccess(statusCode, headers, jsonData);
		if (null != callback) {
			// A null callback is allowed, in which case the reply is dropped.
			callback.onResponse(jsonData);
		}
	}

}
