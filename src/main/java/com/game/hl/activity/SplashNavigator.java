/*
 * Closes the splash progress HUD, then routes on MesUser's is_new flag: unset or "1" opens
 * VideoShowActivity and finishes the splash, and any other value requests the contact list with
 * "1" and "1000".
 */
package com.game.hl.activity;

import android.content.Intent;

import com.game.hl.data.MesUser;

final class SplashNavigator implements Runnable {
    private SplashFirstInstallConfigListener listener;
    
    SplashNavigator(final SplashFirstInstallConfigListener listener2) {
        listener = listener2;
    }

    public final void run()
    {
        listener.splashActivity.dissmisProgressHUD();
        // "".equals is false for null, so a null flag falls through to the null test and still
        // opens the video screen.
        if("".equals(MesUser.getInstance().getIs_new()) || MesUser.getInstance().getIs_new() == null)
        {
            Intent intent1 = new Intent(listener.splashActivity, VideoShowActivity.class);
            listener.splashActivity.startActivity(intent1);
            listener.splashActivity.finish();
        } else
        if(MesUser.getInstance().getIs_new().equals("1"))
        {
            Intent intent = new Intent(listener.splashActivity, VideoShowActivity.class);
            listener.splashActivity.startActivity(intent);
            listener.splashActivity.finish();
        } else
        {
            listener.splashActivity.requestContactList("1", "1000");
        }
    }
}
