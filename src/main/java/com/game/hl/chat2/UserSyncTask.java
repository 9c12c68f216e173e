/*
 * Refreshes the current user's data in the background by calling LruFileCache.requestUserInfo with
 * MesUser's uid. In onResult it then starts a new thread that runs DelayRunnable's 200 ms sleep.
 */
package com.game.hl.chat2;

import com.game.hl.data.MesUser;
import com.game.hl.chatimage.CallbackAsyncTask;
import com.game.hl.utils.LruFileCache;

/**
 * 同步用户信息任务
 */
final class UserSyncTask extends CallbackAsyncTask {

    private MeFragment fragment;

    UserSyncTask(MeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 发送请求同步用户信息
     *
     */
    private javax.xml.transform.Result syncUserInfo() {
        try {
            // Any exception is handed to publishProgress instead of propagating, and both paths
            // return null.
            LruFileCache.requestUserInfo(MesUser.getInstance().getUid(), fragment.getActivity());
            return null;
        } catch (Exception e) {
            publishProgress(e);
            return null;
        }
    }

    @Override
    public void onResult() {
        new Thread(new DelayRunnable()).start();
    }

    @Override
    public Object doInBackground(Object[] params) {
        return syncUserInfo();
    }
}
