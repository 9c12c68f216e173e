// Stand-in for the EaseMob IM SDK (com.easemob.EMCallBack), written from the app's call sites.
package com.easemob;

/** Result of an asynchronous IM call (login, send, download). Called on a background thread. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
