/*
 * Callback pair receiving a request's raw JSON result or its failure.
 */
package com.game.hl.data;

import org.json.JSONObject;

public  interface ITaskListener {
	/** 请求数据成功并结束时回调 */
	public void onFinish(JSONObject obj);
	
	/** 请求数据失败时回调 */
	public void onFailure(JSONObject obj);
	
}
