/*
 * An EMCallBack whose error, progress and success handlers all do nothing.
 */
package com.game.hl.chat2;

import com.easemob.EMCallBack;

final class EmptyEmCallback implements EMCallBack{
	
	@Override
	public final void onError(int code, String error) {
	}

	@Override
	public final void onProgress(int progress, String status) {
	}

	@Override
	public final void onSuccess() {
	}
}
