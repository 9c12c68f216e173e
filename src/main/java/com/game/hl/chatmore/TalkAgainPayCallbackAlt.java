/*
 * Receives the result of the pay flow ChatMoreFragment starts for contacts whose chat type is
 * neither empty nor "2". Success marks the contact as talkable, switches the chat fragment and
 * refreshes the talk state view.
 */
package com.game.hl.chatmore;

import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.activity.ChatActivity;
import com.game.hl.manager.BuyGoodManager.OnPayCallBackListener;
import com.game.hl.manager.MesMsgManager;

final class TalkAgainPayCallbackAlt implements OnPayCallBackListener {

	private ChatMoreFragment owner;
	
	TalkAgainPayCallbackAlt(ChatMoreFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFail(String message) {
		((ChatActivity) owner.getActivity()).updateTalkStateView();
	}
	
	@Override
	public void onSuccess(String message) {
		MesMsgManager.getInstance().setContactTalkState(owner.userId, true);
		((ChatActivity) owner.getActivity()).toggleChatFragment();
		((ChatActivity) owner.getActivity()).updateTalkStateView();
		Toast.makeText(owner.getActivity(), R.string.continue_success, Toast.LENGTH_SHORT).show();
	}
}
