package com.game.hl.activity;

import com.easemob.EMCallBack;

/**
 * An Easemob callback whose three methods all do nothing, for calls whose outcome is ignored.
 */
final class EmptyEMCallBack implements EMCallBack {
	public final void onError(int i, String s) { }
	public final void onProgress(int i, String s) { }
	public final void onSuccess() { }
}
