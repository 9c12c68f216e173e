/*
 * Requests the stored user's info through LruFileCache, using the current MesUser uid and the
 * shared BaseActivity context.
 */
package com.game.hl.activity;

import com.game.hl.data.MesUser;
import com.game.hl.utils.LruFileCache;

final class SaveUidRunnable implements Runnable
{
    public final void run()
    {
        LruFileCache.requestUserInfo(MesUser.getInstance().getUid(), BaseActivity.mContext);
    }
}
