package com.game.hl.activity;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.game.hl.manager.MesMsgManager;

/**
 * The matching screen's IM listener: a message of type 6 (a servant took the quick order and
 * the talk time starts) is the match; its sender is the servant.
 */
final class MatchingEventListener implements EMEventListener {
	private MatchingActivity activity;

	MatchingEventListener(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onEvent(EMNotifierEvent event) {
		if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage
				|| !(event.getData() instanceof EMMessage)) {
			return;
		}
		EMMessage message = (EMMessage) event.getData();
		if (message.getIntAttribute("type", MesMsgManager.TYPE_CHAT) == MesMsgManager.TYPE_MATCH_START) {
			activity.onMatched(message.getFrom(), message.getStringAttribute("head", ""));
		}
	}
}
