/*
 * Makes the same request as LoginSuccessUidRunnable: the current uid's info through LruFileCache,
 * read at run time.
 */
package com.game.hl.activity;

import com.game.hl.data.MesUser;
import com.game.hl.utils.LruFileCache;

final class LoginSuccessUidUpdateRunnable implements Runnable {
	public void run() {
		LruFileCache.requestUserInfo(MesUser.getInstance().getUid(), BaseActivity.mContext);
	}
}
