/*
 * Adapter over Good items for RechargeMoneyActivity that reuses RechargeMoneyItemView rows and
 * binds each one to the Good at its position.
 */
package com.game.hl.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.game.hl.chat.BaseListAdapter;
import com.game.hl.entity.reponseBean.Good;

import java.util.List;

final class RechargeMoneyAdapter extends BaseListAdapter<Good> {

	private RechargeMoneyActivity activity;
	
	public RechargeMoneyAdapter(RechargeMoneyActivity activity, Context context, List<Good> payGoodlist) {
		super(context, payGoodlist);
		this.activity = activity;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		RechargeMoneyItemView view = (RechargeMoneyItemView) convertView;
		if (view == null) {
			// New rows are built with the shared BaseActivity.mContext, not with this adapter's
			// activity field.
			view = new RechargeMoneyItemView(BaseActivity.mContext);
		}
		view.bind(getItem(position));
		return view;
	}
}
