/*
 * Click handler on the order-invalid screen that opens QuickChatActivity from the activity that
 * owns it.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;

//定向单失效了，马上帮助页面的跳转监听
final class OrderInvalidChatListener implements View.OnClickListener {
	private OrderInvalidActivity activity;

	OrderInvalidChatListener(OrderInvalidActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent();
		i.setClass(activity, QuickChatActivity.class);
		// With CLEAR_TOP, any activities above an existing QuickChatActivity in the task are
		// finished instead of a second copy being stacked on top.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);

	}

}
