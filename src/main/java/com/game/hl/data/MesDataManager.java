/*
 * Sends an API request described by a BaseRequestBean to the server's /api2/c/ path and routes the
 * JSON reply through MesHandler to an IBeanTaskListener. requestData is the entry point and picks
 * GET or POST from the bean. Both paths merge bean.params and bean.fileParams into one
 * RequestParams, and the handler parses the reply into the given class. A single shared instance
 * comes from getInstance.
 */
package com.game.hl.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.game.hl.AppConstants;
import com.game.hl.entity.requestBean.BaseRequestBean;
import com.game.hl.manager.RequestManager;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class MesDataManager {

	public static final String MESDDATA_KEY = "KEY";
	
	static MesDataManager dataMgr;
	
	private MesDataManager() {
		
	}
	
	/**
	 * The URL ends with faceId plus a query string built from bean.params, and the same params are
	 * also passed as RequestParams.
	 */
	private void getData(Context context, BaseRequestBean bean, Class<?> c, IBeanTaskListener listener){

		String reqString = "?" + RequestManager.makeUrlStr(bean.params);
		
		String url = AppConstants.serverBase() + "/api2/c/" + bean.faceId + reqString;
		Log.e("android-crop", "get_" + c.getName() + ": " + url);
		
		RequestManager.get(url, map2RequestFileParams((map2RequestParams(bean.params)),bean.fileParams), MesHandler.getDefaultHandler(context, c, listener));
	}
	
	/**
	 * The instance is created on the first call and kept in the static field, so later calls
	 * return that same object.
	 */
	public static MesDataManager getInstance() {
		if(dataMgr == null) {
			dataMgr = new MesDataManager();
		}
		return dataMgr;
	}
	
	/**
	 * Adds each file into the given params and returns that same object. A file that throws
	 * FileNotFoundException is printed and skipped, and the remaining files are still added.
	 */
	public static RequestParams map2RequestFileParams(RequestParams params, HashMap<String, File> map){
		if(map.size()>0){
			Iterator<Entry<String, File>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
			Entry<String, File> entry = iter.next();
			try {
			params.put(entry.getKey(), entry.getValue());
			} catch (FileNotFoundException e) {
			e.printStackTrace();
			}
			}
		}
		return params;
		}
	public static RequestParams map2RequestParams(HashMap<String, String> map){
		RequestParams params = new RequestParams();
		Iterator<Entry<String, String>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, String> entry = iter.next();
			params.put(entry.getKey(), entry.getValue());
		}
		return params;
	}
	/**
	 * Unlike getData, no query string is appended, so every value travels only in the
	 * RequestParams.
	 */
	private void postData(Context context, BaseRequestBean bean, Class<?> c, IBeanTaskListener listener){

		String url = AppConstants.serverBase() + "/api2/c/" + bean.faceId;
		Log.e("android-crop", "post_" + c.getName() + ": "  + url);
		RequestManager.post(url,map2RequestFileParams( (map2RequestParams(bean.params)),bean.fileParams), MesHandler.getDefaultHandler(context, c, listener));
	}
	
	/**
	 * Returns an empty string when the version name is null or empty, or when the package lookup
	 * throws.
	 */
	public String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}
	
	/**
	 * Only the exact lowercase "get" chooses GET; null, "GET" or any other value falls through to
	 * POST.
	 */
	public void requestData(Context context, BaseRequestBean bean, Class<?> c, IBeanTaskListener listener){
		if (bean.requestType != null && bean.requestType.equals("get")) {
			getData(context, bean, c, listener);
		} else {
			postData(context, bean, c, listener);
		}
	}

}
