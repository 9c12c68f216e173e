/*
 * Requests user info for MesUser's current uid, using the shared BaseActivity context.
 */
package com.game.hl.activity;

import com.game.hl.data.MesUser;
import com.game.hl.utils.LruFileCache;

final class GuideEnterChatCopyRunnable implements Runnable {
	@Override
	public final void run() {
		LruFileCache.requestUserInfo(MesUser.getInstance().getUid(), BaseActivity.mContext);
	}
}
