/*
 * Handles the talk button of one contact row. Outside editing mode it reads the stored contact and
 * either calls openChat on the activity or starts the chat directly. When starting directly, it
 * logs in to Easemob first if needed. In editing mode the button acts like a row tap and toggles
 * the checkbox.
 */
package com.game.hl.activity;

import android.view.View;

import com.easemob.chat.EMChat;
import com.game.hl.data.MesContacts;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;

/**
 * 开聊按钮点击处理
 */
final class TalkButtonClickListener implements View.OnClickListener {

	private ServantLinkmanAdapter adapter;
	private int position;
	private LinkmanViewHolder holder;

	TalkButtonClickListener(ServantLinkmanAdapter adapter, int position, LinkmanViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		if (!adapter.activity.editing) {
			// The stored contact comes from MesMsgManager by id, but the zero check below reads
			// the adapter's copy of the end time.
			MesContacts user = MesMsgManager.getInstance().getContactByUid(adapter.contacts.get(position).getUserId());
			// An end time of 0 in the adapter row skips every other check and goes straight to
			// openChat.
			if (adapter.contacts.get(position).getEndTime() == 0) {
				adapter.activity.openChat(adapter.contacts.get(position).getUserId(), "1");
			} else {
				// Converts to seconds since the epoch, the unit the end time is compared in.
				long times = System.currentTimeMillis() / 1000;
				// A talk state that contradicts the clock also goes to openChat, for example state
				// true with end 1000 at time 1200.
				if (user.isTalkState() && times > user.getEndTime()) {
					adapter.activity.openChat(user.getUserId(), "1");
				} else if (!user.isTalkState() && times < user.getEndTime()) {
					adapter.activity.openChat(user.getUserId(), "1");
				} else if (user.getChat_user_type() == null || user.getChat_user_type().equals("")) {
					adapter.activity.openChat(adapter.contacts.get(position).getUserId(), "1");
				} else {
					// The chat starts here only with an active Easemob session. Otherwise
					// loginHuanxin is called with the contact's id.
					if (EMChat.getInstance().isLoggedIn()) {
						if (adapter.activity.adapter.contacts.get(position).getUserId().equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
							CommonUtils.logEvent(BaseActivity.mContext, "点击联系人列表客服开聊按钮");
						}
						MesMsgManager.getInstance().startChat(adapter.contacts.get(position).getUserId());
					} else {
						ServantLinkmanActivity.loginHuanxin(adapter.contacts.get(position).getUserId());
					}
				}
			}
		} else {
			// This is the same toggle as LinkmanRowClickListener: checkedStates, the checkbox and
			// the activity notification change together.
			if (holder.checkBox.isChecked()) {
				adapter.checkedStates.set(position, false);
				holder.checkBox.setChecked(false);
				ServantLinkmanActivity.onItemUnchecked(adapter.activity);
			} else {
				adapter.checkedStates.set(position, true);
				holder.checkBox.setChecked(true);
				ServantLinkmanActivity.onItemChecked(adapter.activity);
			}
		}
	}

}
