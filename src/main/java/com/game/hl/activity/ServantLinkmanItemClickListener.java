/*
 * Item tap handler for the servant contact list. It looks up the locally stored contact by user id
 * and uses its talk state, end time and chat user type. From these it either calls openChat on the
 * activity with "1" or starts the chat directly through MesMsgManager.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.AdapterView;

import com.game.hl.data.MesContacts;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;

/**
 * 联系人列表（客服）的item点击监听
 */
final class ServantLinkmanItemClickListener implements AdapterView.OnItemClickListener {

	private ServantLinkmanActivity activity;

	ServantLinkmanItemClickListener(ServantLinkmanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.getItem(position);
		String toChatUsername = activity.adapter.contacts.get(position).getUserId();
		MesContacts user = MesMsgManager.getInstance().getContactByUid(toChatUsername);
		// Converts to seconds since the epoch, the unit the end time is compared in below.
		long times = System.currentTimeMillis() / 1000;
		// Catches a stored talk state that disagrees with the clock. Examples are state true with
		// end 1000 at time 1200, or state false with end 1000 at time 900, and both go to
		// openChat.
		if (user.isTalkState() && times > user.getEndTime()) {
			activity.openChat(user.getUserId(), "1");
		} else if (!user.isTalkState() && times < user.getEndTime()) {
			activity.openChat(user.getUserId(), "1");
		} else if (user.getChat_user_type() == null || user.getChat_user_type().equals("")) {
			activity.openChat(activity.adapter.contacts.get(position).getUserId(), "1");
		} else {
			// Taps on the service account are logged as an analytics event before the chat starts.
			if (activity.adapter.contacts.get(position).getUserId().equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
				CommonUtils.logEvent(BaseActivity.mContext, "点击联系人列表客服开聊按钮");
			}
			MesMsgManager.getInstance().startChat(activity.adapter.contacts.get(position).getUserId());
		}
	}

}
