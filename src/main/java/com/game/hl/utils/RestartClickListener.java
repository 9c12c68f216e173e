/*
 * Click listener that closes its dialog, clears CommonUtils.logoutPromptPending, and starts
 * SplashActivity from the given context with fixed intent flags.
 */
package com.game.hl.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.game.hl.activity.SplashActivity;
import com.game.hl.view.normal.PromptDialog;

final class RestartClickListener
	implements android.view.View.OnClickListener
{
	
	private PromptDialog dialog;
	private Context context;
	RestartClickListener(PromptDialog dialog, Context context)
	{
		this.dialog = dialog;
		this.context = context;
	}
    public final void onClick(View view)
    {
    	dialog.dismiss();
        // The flag is cleared before the activity starts, so it is already false when the splash
        // screen opens.
        CommonUtils.logoutPromptPending = false;
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        intent.setFlags(0x10008000);
        context.startActivity(intent);
    }
}
