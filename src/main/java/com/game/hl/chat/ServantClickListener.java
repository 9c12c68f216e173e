/*
 * Opens LookServantInfoActivity for the servant at a fixed grid position, passing its uid as the
 * "uid" extra and awaiting a result under request code 1010.
 */
package com.game.hl.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.game.hl.activity.LookServantInfoActivity;

final class ServantClickListener implements View.OnClickListener {

	private ClassServantAdapter adapter;
	private int position;
	
	ServantClickListener(ClassServantAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, LookServantInfoActivity.class);
		// The position is fixed at bind time, so that index must still exist after any later
		// setServants call.
		intent.putExtra("uid", adapter.servants.get(position).uid);
		((Activity) adapter.context).startActivityForResult(intent, 1010);
	}

}
