// Stand-in for the Umeng update SDK (com.umeng.update): the update check callback.
package com.umeng.update;

/** Receives the result of UmengUpdateAgent.update: status 0 update, 1 no update, 3 time out. */
public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
