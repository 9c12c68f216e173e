/*
 * Chat-SDK login callback that carries a uid string and reaches the login screen through the
 * holder's activity. On error it hides the progress HUD and shows LoginActivity's failure dialog.
 * On success it passes the uid as the "uids" extra, stores it in MesUser, and opens the voice
 * guide or the main screen before finishing login. Unlike the empty-uid variant, it logs only one
 * event.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.game.hl.data.MesUser;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

final class LoginUidCallback implements EMCallBack {

    private LoginContactListListener holder;
    private String uid;

    LoginUidCallback(LoginContactListListener holder, String uid) {
        this.holder = holder;
        this.uid = uid;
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
        intent.putExtra("uids", uid);
        MesUser.getInstance().setUids(uid);
        // The voice guide is shown until the guide_find_servant preference reads true.
        if (!PrefUtils.getBoolean("guide_find_servant")) {
            intent.setClass(holder.activity, VoiceGuideActivity.class);
        } else {
            intent.setClass(holder.activity, MainActivity.class);
        }
        holder.activity.startActivity(intent);
        holder.activity.finish();
    }
}
