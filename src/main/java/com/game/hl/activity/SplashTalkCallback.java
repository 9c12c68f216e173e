/*
 * Finishes the splash once the chat login callback reports back: an error logs its message and
 * goes to login, and success opens the next screen.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.game.hl.utils.PrefUtils;

final class SplashTalkCallback implements EMCallBack  {
    private SplashActivity activity;
    
    SplashTalkCallback(final SplashActivity splashActivity) {
        activity = splashActivity;
    }
    public final void onError(final int n, final String s) {
        Log.i("initTalk", "error" + s);
        activity.gotoLogin();
    }
    
    public final void onProgress(final int n, final String s) {
    }
    
    public final void onSuccess() {
        final Intent intent = new Intent();
        // Until the guide_find_servant preference reads true, success shows VoiceGuideActivity;
        // after that it opens MainActivity, and the splash is finished either way.
        if (!PrefUtils.getBoolean("guide_find_servant")) {
            intent.setClass(activity, VoiceGuideActivity.class);
        }
        else {
            intent.setClass(activity, MainActivity.class);
        }
        intent.setFlags(268468224);
        activity.startActivity(intent);
        activity.finish();
    }
}
