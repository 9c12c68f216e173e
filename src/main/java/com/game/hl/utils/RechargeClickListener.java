package com.game.hl.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.game.hl.activity.RechargeMoneyActivity;
import com.game.hl.view.normal.PromptDialog;

/**
 * Closes the prompt and opens the 真心 top-up screen over a photo (RechargeMoneyActivity).
 */
final class RechargeClickListener implements View.OnClickListener {
	private PromptDialog dialog;
	private Context context;
	private String scene;

	/** scene goes to the top-up screen as its source ("label"). */
	RechargeClickListener(PromptDialog dialog, Context context, String scene) {
		this.dialog = dialog;
		this.context = context;
		this.scene = scene;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		Intent intent = new Intent(context, RechargeMoneyActivity.class);
		intent.putExtra("label", scene);
		context.startActivity(intent);
	}
}
