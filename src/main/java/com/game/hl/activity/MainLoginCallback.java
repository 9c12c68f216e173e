package com.game.hl.activity;

import com.easemob.EMCallBack;
import com.game.hl.utils.CommonUtils;

/**
 * The main screen logs into the chat again when it is not connected. A refusal with 401 means the
 * session is no longer valid (ended or taken over elsewhere): a forced logout. Other errors are
 * left for the next resume.
 */
final class MainLoginCallback implements EMCallBack {
	private MainActivity activity;

	MainLoginCallback(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onError(int code, String message) {
		if (code == 401) {
			CommonUtils.handleForcedLogout(activity);
		}
	}

	@Override
	public final void onProgress(int progress, String status) {
	}

	@Override
	public final void onSuccess() {
		activity.runOnUiThread(new MainRefreshRunnable(activity));
	}
}
