/*
 * Frame switcher for AuthentActivity: msg.what selects the recordFrames image shown in micImage.
 */
package com.game.hl.activity;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	private AuthentActivity activity;

	MessageHandler(AuthentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		int index = msg.what;
		// Values above 8 are capped, so msg.what 10 selects recordFrames[8].
		if (index > 8)
			index = 8;
		
		activity.micImage.setImageDrawable(activity.recordFrames[index]);
	}
	
}
