/*
 * Handler for ChatActivity that shows in micImage the micImages frame chosen by msg.what.
 */
package com.game.hl.activity;

import android.os.Handler;
import android.os.Message;

final class GiftFrameHandler extends Handler {
	private ChatActivity activity;

	GiftFrameHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		int index = msg.what;
		// Values above 8 are capped, so msg.what 12 shows micImages[8].
		if (index > 8)
			index = 8;
		
		activity.micImage.setImageDrawable(activity.micImages[index]);
	}
	
}
