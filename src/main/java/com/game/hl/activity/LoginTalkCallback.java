/*
 * Chat-service login callback, used when the contact list came back empty. On success it closes
 * the progress HUD, logs two events and opens MainActivity with an empty "uids" extra, then
 * finishes the reset-password screen. On error it closes the HUD and restores the login state.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.game.hl.utils.CommonUtils;

final class LoginTalkCallback implements EMCallBack {
    private ContactListListener parent;
    
    LoginTalkCallback(ContactListListener parent) {
        this.parent = parent;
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
        // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task. Pressing back
        // from it therefore cannot return to the login screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("uids", "");
        intent.setClass(parent.activity, MainActivity.class);
        CommonUtils.logEvent(parent.activity,"登录按钮点击成功"); 
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }

}
