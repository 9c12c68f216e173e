/*
 * Receives the result of the Easemob login started from FirstActivity. On error it clears the HUD
 * and hands off to handleLoginError. On success it requests the user's info through runOnUiThread
 * and records the login. It then stores the "first" preference as true, opens VoiceGuideActivity
 * marked as a first registration, and closes FirstActivity with a slide-left transition.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.game.hl.R;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

final class FirstLoginCallback implements EMCallBack {

    private FirstActivity activity;

    FirstLoginCallback(FirstActivity paramFirstActivity) {
        this.activity = paramFirstActivity;
    }

    public void onError(int paramInt, String paramString) {
        Log.i("initTalk", "error");
        this.activity.dissmisProgressHUD();
        this.activity.handleLoginError();
    }

    public void onProgress(int paramInt, String paramString) {
    }

    public void onSuccess() {
        this.activity.runOnUiThread(new LoginSuccessUidRunnable());
        this.activity.dissmisProgressHUD();
        CommonUtils.logEvent(this.activity, "登录成功");
        PrefUtils.putValue("first", true);
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity, VoiceGuideActivity.class);
        localIntent.putExtra("isfirstRegister", true);
        this.activity.startActivity(localIntent);
        this.activity.overridePendingTransition(R.anim.in_from_right,
            R.anim.out_to_left);
        this.activity.finish();
    }
}
