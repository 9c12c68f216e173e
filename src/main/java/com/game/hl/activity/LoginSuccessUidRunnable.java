/*
 * Asks LruFileCache for the info of the current MesUser uid, reading the uid at run time.
 */
package com.game.hl.activity;

import com.game.hl.data.MesUser;
import com.game.hl.utils.LruFileCache;

final class LoginSuccessUidRunnable implements Runnable {
	/**
	 * <p>登陆成功时需要请求个人信息</p>
	 */
	public void run() {
		LruFileCache.requestUserInfo(MesUser.getInstance().getUid(), BaseActivity.mContext);
	}
}
