/*
 * When a chat avatar is tapped, opens the user's profile screen (LookServantInfoActivity) with the
 * uid and a fromchat value of "2", unless the contact or row is one the click ignores.
 */
package com.game.hl.chat;

import android.content.Intent;
import android.view.View;

import com.game.hl.activity.LookServantInfoActivity;
import com.game.hl.data.MesContacts;
import com.game.hl.manager.SystemConfigManager;

final class AvatarClickListener implements View.OnClickListener {
	private String userId;
	private MesContacts contacts;
	private MessageAdapter adapter;
	private int position;
	
	AvatarClickListener(MessageAdapter ada, MesContacts vo, String useId, int pos){
		adapter=ada;
		contacts = vo;
		userId = useId;
		position = pos;
	}

	public void onClick(View v) {
		// The tap is ignored when chat_user_type is "2", userId is "1", the contact is the
		// HL_SEVESER_ID account, or position is 1, 2, 3, 4, 6 or 7. For example, position 5 with
		// an ordinary contact opens the profile.
		if (contacts.getChat_user_type().equals("2") || userId.equals("1") || contacts.getUserId().equals(SystemConfigManager.getInstance().HL_SEVESER_ID) || position == 1 || position == 2 || position == 3 || position == 4 || position == 7 ||position == 6)
			return;
		Intent intent = new Intent(adapter.activity,LookServantInfoActivity.class);
		intent.putExtra("uid", userId);
		intent.putExtra("fromchat", "2");
		adapter.activity.startActivity(intent);
	}
}
