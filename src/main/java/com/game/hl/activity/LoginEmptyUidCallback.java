/*
 * Chat-SDK login callback for the case with no uid list; it reaches the login screen through the
 * holder's activity. On error it hides the progress HUD and shows LoginActivity's failure dialog.
 * On success it stores an empty uid string in MesUser, logs two events and opens the voice guide
 * or the main screen. It then finishes the login screen.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.game.hl.data.MesUser;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

final class LoginEmptyUidCallback implements EMCallBack {

    private LoginContactListListener holder;

    LoginEmptyUidCallback(LoginContactListListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onError(int i, String s) {
        Log.i("initTalk", "error");
        holder.activity.dissmisProgressHUD();
        LoginActivity.showLoginFailDialog(holder.activity);
    }

    @Override
    public final void onProgress(int i, String s) {
    }

    @Override
    public final void onSuccess() {
        holder.activity.dissmisProgressHUD();
        CommonUtils.logEvent(holder.activity, "登录成功");
        Intent intent = new Intent();
        // NEW_TASK together with CLEAR_TASK empties the existing task, so Back from the next
        // screen does not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("uids", "");
        MesUser.getInstance().setUids("");
        // The voice guide is shown until the guide_find_servant preference reads true; after that,
        // login goes straight to MainActivity.
        if (!PrefUtils.getBoolean("guide_find_servant")) {
            intent.setClass(holder.activity, VoiceGuideActivity.class);
        } else {
            intent.setClass(holder.activity, MainActivity.class);
        }
        CommonUtils.logEvent(holder.activity, "登录按钮点击成功");
        holder.activity.startActivity(intent);
        holder.activity.finish();
    }
}
