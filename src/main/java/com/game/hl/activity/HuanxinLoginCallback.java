/*
 * Finishes the Easemob login that UpdateUserInfoListener starts once the profile update succeeds,
 * reading the activity and nickname from that listener. Error and success paths match
 * FirstLoginCallback. The difference is that success also stores the nickname in MesUser before
 * the "first" flag is saved and VoiceGuideActivity opens as a first registration.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

final class HuanxinLoginCallback implements EMCallBack {
	private UpdateUserInfoListener parent;
	
	HuanxinLoginCallback(UpdateUserInfoListener updateUserInfoListener) {
	    parent = updateUserInfoListener;
	}

	public void onError(int paramInt, String paramString) {
        Log.i("initTalk", "error");
        parent.activity.dissmisProgressHUD();
        parent.activity.handleLoginError();
    }

    public void onProgress(int paramInt, String paramString) {
    }

    public void onSuccess() {
        // The user-info request goes through runOnUiThread, and nothing below waits on its result.
        parent.activity.runOnUiThread(new LoginSuccessUidUpdateRunnable());
        parent.activity.dissmisProgressHUD();
        CommonUtils.logEvent(parent.activity, "登录成功");
        MesUser.getInstance().setUser_nname(parent.nickname);
        PrefUtils.putValue("first", true);
        Intent localIntent = new Intent();
        localIntent.setClass(parent.activity, VoiceGuideActivity.class);
        localIntent.putExtra("isfirstRegister", true);
        parent.activity.startActivity(localIntent);
        parent.activity.overridePendingTransition(R.anim.in_from_right,
            R.anim.out_to_left);
        parent.activity.finish();
    }
}
