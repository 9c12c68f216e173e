package com.game.hl.utils;

import android.content.Context;
import android.content.Intent;

import com.game.hl.activity.RechargeMoneyActivity;
import com.game.hl.view.normal.PromptDialog;

/**
 * Leads to the top-up screen over a photo (RechargeMoneyActivity). The pay screen's 去充值 button
 * (scene "button主动") goes there at once; for the others the server refused a purchase for lack of
 * 真心, and a prompt offers it first. scene names the purchase (送礼物, 看相册, 视频列表, ...) and is
 * recorded as the event.
 */
final class TipRunnable implements Runnable {
	private Context context;
	private String scene;

	TipRunnable(Context context, String scene) {
		this.context = context;
		this.scene = scene;
	}

	@Override
	public final void run() {
		if ("button\u4E3B\u52A8".equals(scene)) {
			context.startActivity(new Intent(context, RechargeMoneyActivity.class));
			return;
		}
		CommonUtils.recordEvent(context, "\u4F59\u989D\u4E0D\u8DB3:" + scene);
		PromptDialog dialog = new PromptDialog(context, "\u63D0\u793A",
				"\u60A8\u7684\u771F\u5FC3\u4F59\u989D\u4E0D\u8DB3\uFF0C\u662F\u5426\u524D\u5F80\u5145\u503C\uFF1F");
		dialog.setSureText("\u53BB\u5145\u503C");
		dialog.setSureListener(new RechargeClickListener(dialog, context, scene));
		dialog.setCancelText("\u53D6\u6D88");
		dialog.setCancelListener(new DismissClickListener(dialog));
		dialog.show();
	}
}
