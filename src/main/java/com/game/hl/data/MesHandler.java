/*
 * Turns an HTTP JSON reply into callbacks on one of two listener kinds. ITaskListener receives the
 * raw JSONObject, and IBeanTaskListener receives the reply converted with beanType. Every failure
 * overload, and any exception raised while handling a success, ends in flaseCallBack, which
 * reports failure with a null argument. The static factories choose the constructor and the prompt
 * text resource.
 */
package com.game.hl.data;

import android.content.Context;
import android.support.v4.app.AppUtils;
import android.util.Log;

import com.game.hl.R;
import com.game.hl.app.view.ProgressHUD;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class MesHandler extends JsonHttpResponseHandler {// 回传值
	private ProgressHUD mDialog;
	private Context mContext;
	private ITaskListener mListener;
	private IBeanTaskListener mBeanListener;
	private int mPromptContent;
	private boolean mIsShowDialog;
	
	public MesHandler(Context context, int promptContent, ITaskListener Listener) {
		this.mIsShowDialog = true;
		this.mContext = context;
		this.mPromptContent = promptContent;
		this.mListener = Listener;
	}
	
	public MesHandler(Context context, ITaskListener taskListener) {
		this.mIsShowDialog = false;
		this.mContext = context;
		this.mListener = taskListener;
	}
	
	/**
	 * This is the only constructor that sets mBeanListener and beanType, so it is the one to use
	 * when the reply must become a bean.
	 */
	public MesHandler(Context context, int promptContent, Class<?> c, IBeanTaskListener Listener, boolean isShowDialog) {
		this.mContext = context;
		this.mPromptContent = promptContent;
		this.mBeanListener = Listener;
		this.beanType = c;
	}
	
	/**
	 * Uses R.string.loading as the prompt, through the constructor that sets mIsShowDialog to
	 * true.
	 */
	public static MesHandler getDefaultHandler(Context context, ITaskListener Listener) {
		return new MesHandler(context, R.string.loading, Listener);
	}
	
	public static MesHandler getDefaultHandler(Context context, Class<?> c, IBeanTaskListener Listener) {
		return new MesHandler(context, R.string.loading, c, Listener, true);
	}
	
	public static MesHandler getPromptHandler(Context context, int promptContent, ITaskListener Listener) {
		return new MesHandler(context, promptContent, Listener);
	}
	
	public static MesHandler getNoPromptHandler(Context context, ITaskListener Listener) {
		return new MesHandler(context, Listener);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d("android-crop", "  " + throwable);
		flaseCallBack();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.d("android-crop", "  " + throwable);
		flaseCallBack();
	}
	
	/**
	 * As in the other two failure overloads, the error details are only logged and the listener
	 * receives null.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Log.e("debugResponseString", responseString);
		super.onFailure(statusCode, headers, responseString, throwable);
		Log.d("android-crop", "  " + throwable);
		flaseCallBack();
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		// The raw listener runs before the bean listener. The catch also covers the listeners' own
		// onFinish, so an exception there leads to onFailure after onFinish has already run.
		try {
			if (mListener != null)
				mListener.onFinish(response);
			if(mBeanListener!=null){
				// The result of AppUtils.fromJson for beanType is cast to BaseResponseBean, and a
				// failed cast is caught below and reported as a failure.
				BaseResponseBean beanResponse = (BaseResponseBean)AppUtils.fromJson(response.toString(), beanType);
 				mBeanListener.onFinish(beanResponse);
			}
		} catch (Exception e) {
			e.printStackTrace();
			flaseCallBack();
		}
	}
	
	/**
	 * Exceptions thrown by a listener's onFailure are printed and swallowed, so they do not
	 * propagate.
	 */
	private void flaseCallBack(){
		try{
			 if (mListener != null)
				 mListener.onFailure(null);
			 if(mBeanListener!=null){
		    	 mBeanListener.onFailure(null);
		    }
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * This stays null for handlers made by the ITaskListener constructors, and onSuccess reads it
	 * only when mBeanListener is set.
	 */
	private Class<?> beanType;
}
