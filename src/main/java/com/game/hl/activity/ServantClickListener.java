/*
 * Opens the servant-info screen for the clicked list item, passing that servant's uid. It starts
 * the screen for a result with request code 1010 from the adapter's activity, so the result comes
 * back to that activity.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.game.hl.entity.reponseBean.SpecificServant;

/***
 * 特定人员列表item点击事件
 * @ClassName: ServantClickListener
 */
final class ServantClickListener implements OnClickListener {
	private SpecificServantAdapter adapter;
	private SpecificServant servant;

	ServantClickListener(SpecificServantAdapter adapter, SpecificServant servant) {
		this.adapter = adapter;
		this.servant = servant;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(BaseActivity.mContext, LookServantInfoActivity.class);
		it.putExtra("uid", servant.uid);
		adapter.activity.startActivityForResult(it, 1010);
	}
}
