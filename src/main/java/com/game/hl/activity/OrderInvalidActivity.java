/*
 * Shows an "order invalid" dialog screen and registers it with ScreenManager. Taps on the dialog
 * go to OrderInvalidChatListener. The back key opens QuickChatActivity and then lets the default
 * back handling run.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.game.hl.R;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.ScreenManager;

public class OrderInvalidActivity extends BaseActivity
{
	private RelativeLayout orderInvalidDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_order_invalid);
		MesMsgManager.getInstance().setContext(this);
		ScreenManager.getAppManager().addActivity(this);

		orderInvalidDialog = (RelativeLayout) findViewById(R.id.order_invalid_dialog);
		orderInvalidDialog.setOnClickListener(new OrderInvalidChatListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent intent = new Intent();
			intent.setClass(OrderInvalidActivity.this, QuickChatActivity.class);
			// CLEAR_TOP reuses a QuickChatActivity already in the task and closes the screens
			// above it. super.onKeyDown then handles the back press for this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

}
