/*
 * Reports the result of a chat-service call for one uid. Success starts that chat, an error is
 * logged and passed to the main-thread helper, and progress is ignored.
 */
package com.game.hl.chat2;

import android.util.Log;

import com.easemob.EMCallBack;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

final class TalkInitCallback implements EMCallBack {

    private UserChatFragment owner;
    private String uid;

    TalkInitCallback(UserChatFragment owner, String uid) {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public final void onSuccess() {
        MesMsgManager.getInstance().startChat(uid);
    }

    @Override
    public final void onError(int arg0, String arg1) {
        Log.i("initTalk", "error");
        // Only the fragment's context is passed on; the error code and text go unused.
        CommonUtils.runOnMainThread(owner.getContext());
    }

    @Override
    public final void onProgress(int arg0, String arg1) {
    }
}
