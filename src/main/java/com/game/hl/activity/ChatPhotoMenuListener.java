package com.game.hl.activity;

import android.content.Intent;

import com.game.hl.popup.ChatLookListener;

/**
 * Handles both choices of the chat look popup. Each choice sets the contact's chat timer to "0",
 * saves the contact and redraws the talk state. onSure then also opens PhotoListActivity for this
 * chat's user.
 */
final class ChatPhotoMenuListener implements ChatLookListener {
	private ChatActivity activity;

	ChatPhotoMenuListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSure() {
		activity.contact.setChat_timer("0");
		activity.contact.save();
		activity.updateTalkStateView();
		Intent picture = new Intent(BaseActivity.mContext, PhotoListActivity.class);
		picture.putExtra("uid", activity.userId);
		activity.startActivity(picture);
	}

	@Override
	public final void onAwhile() {
		activity.contact.setChat_timer("0");
		activity.contact.save();
		activity.updateTalkStateView();
	}
}
