/*
 * Handles a tap on a prop in the pay-money list. It logs the tap, then pays through payForRobot
 * when userId is the configured SEVESER_ID or the activity has a robot. Otherwise it calls
 * applyChatWithProps with flag "1".
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.AdapterView;

import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;

final class PayMoneyItemClickListener implements AdapterView.OnItemClickListener {
	private PayMoneyActivity activity;

	PayMoneyItemClickListener(PayMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		activity.propsAdapter.getItem(position);
		CommonUtils.logEvent(activity, "点击"+activity.propsAdapter.props.get(position).name);
		// The SEVESER_ID branch and the robot branch make the same call; only a non-matching user
		// with no robot applies for chat.
		if (activity.userId.equals(SystemConfigManager.getInstance().SEVESER_ID)) {
			activity.payForRobot(activity.propsAdapter.props.get(position), activity.userId);
			
		} else {
			if (activity.robot != null) {
				activity.payForRobot(activity.propsAdapter.props.get(position), activity.userId);
			} else {
				activity.applyChatWithProps(activity.userId, activity.propsAdapter.props.get(position), "1");
			}
		}

	}

}
