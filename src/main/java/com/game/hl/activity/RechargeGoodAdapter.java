/*
 * List adapter over Good items for RechargeActivity that reuses RechargeGoodItemView rows and
 * pairs each Good with the activity's benefit description at the same position.
 */
package com.game.hl.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.game.hl.chat.BaseListAdapter;
import com.game.hl.entity.reponseBean.Good;

import java.util.List;

final class RechargeGoodAdapter extends BaseListAdapter<Good> {

	private RechargeActivity activity;
	
	public RechargeGoodAdapter(RechargeActivity activity, Context context, List<Good> payGoodlist) {
		super(context, payGoodlist);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RechargeGoodItemView view = (RechargeGoodItemView) convertView;
		if (view == null) {
			view = new RechargeGoodItemView(activity);
		}
		// benefitDescriptions needs at least as many entries as the good list, or get(position)
		// throws.
		view.bind(getItem(position), activity.benefitDescriptions.get(position));
		return view;
	}
}
