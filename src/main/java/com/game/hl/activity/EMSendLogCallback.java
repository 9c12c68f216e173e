package com.game.hl.activity;

import android.util.Log;

import com.easemob.EMCallBack;

/**
 * An Easemob send callback that writes an info log under the tag "log" on error or success and
 * ignores progress.
 */
final class EMSendLogCallback implements EMCallBack {
	public final void onError(int i, String s) {
		Log.i("log","发送失败");
	}
	public final void onProgress(int i, String s) { }
	public final void onSuccess() {
		Log.i("log","发送成功");
	}
}
