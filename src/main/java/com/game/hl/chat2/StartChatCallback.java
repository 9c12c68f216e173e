package com.game.hl.chat2;

import android.util.Log;

import com.easemob.EMCallBack;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

/**
 * Chat SDK callback bound to one fragment and user id. Success starts the chat with that user, and
 * an error shows the login-failure message.
 */
final class StartChatCallback implements EMCallBack {
    private ServantChatFragment fragment;
    private String userId;

    StartChatCallback(ServantChatFragment fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }


    @Override
    public final void onSuccess() {
        MesMsgManager.getInstance().startChat(userId);
    }

    @Override
    public final void onError(int i, String s) {
        Log.i("initTalk", "error");
        CommonUtils.showLoginFailed(fragment.getActivity());
    }

    /**
     * Progress reports are ignored.
     */
    @Override
    public final void onProgress(int i, String s) {

    }

}
