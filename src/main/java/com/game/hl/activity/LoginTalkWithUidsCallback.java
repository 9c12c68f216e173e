/*
 * Chat-service login callback, used when contacts were returned. On success it closes the progress
 * HUD, logs an event and opens MainActivity with the joined contact uids. It then finishes the
 * reset-password screen. On error it closes the HUD and restores the login state.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.game.hl.utils.CommonUtils;

final class LoginTalkWithUidsCallback implements EMCallBack {
    private ContactListListener parent;
    private String uids;
    
    LoginTalkWithUidsCallback(ContactListListener parent, String uids) {
        this.parent = parent;
        this.uids = uids;
    }

    @Override
    public void onError(int code, String message) {
        Log.i("initTalk", "error");
        parent.activity.dissmisProgressHUD();
        ResetPasswordActivity.restoreLoginState(parent.activity);
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        // 停止progress
        parent.activity.dissmisProgressHUD();
        CommonUtils.logEvent(parent.activity,"登录成功"); 
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // uids is the comma-joined string that ContactListListener built, for example "7,9,12".
        intent.putExtra("uids", uids);
        intent.setClass(parent.activity, MainActivity.class);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }

}
