/*
 * Background task that requests servant info for the current MesUser uid, using the fragment's
 * activity. doInBackground runs this request, and onResult starts a thread that only sleeps 200
 * ms.
 */
package com.game.hl.chat2;

import com.game.hl.chatimage.CallbackAsyncTask;
import com.game.hl.data.MesUser;
import com.game.hl.utils.LruFileCache;

/**
 * 后台任务，异常通过进度回调传出
 */
final class ProfileSaveTask extends CallbackAsyncTask {
    private ServantMeFragment meFragment2;

    private ProfileSaveTask(ServantMeFragment meFragment2) {
        super();
        this.meFragment2 = meFragment2;
    }

    /**
     * The byte argument is ignored; this is the constructor callable from outside the class.
     */
    ProfileSaveTask(ServantMeFragment meFragment2, byte b) {
        this(meFragment2);
    }

    private Object saveProfile() {
        try {
            LruFileCache.requestServantInfo(MesUser.getInstance().getUid(), meFragment2.getActivity());

        } catch (Exception e) {
            // An exception is passed to the progress callback instead of being thrown, and the
            // task still returns null.
            publishProgress(new Exception[]{e});
        }
        return null;
    }

    @Override
    public final void onResult() {// 新线程中暂停200毫秒
        new Thread(new PauseRunnable()).start();
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        return saveProfile();
    }
}
