/*
 * Shows the app's version name on an about screen and closes it with a slide-out to the right,
 * either through the back key or through the back button, whose click handling is in
 * AboutCloseListener.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity {
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// An enter animation of 0 means the screen underneath appears without animation while this
		// one slides out; it is called right after super.onBackPressed() finishes the activity,
		// because the transition applies to that finish.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags let the screen show over the lock screen and turn the display on.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.activity_about);
		MesMsgManager.getInstance().setContext(this);
		
		Button backBtn = (Button) findViewById(R.id.back_btn);
		TextView about_versionName = (TextView) findViewById(R.id.about_versionName);
		String appVersionName = MesDataManager.getInstance().getAppVersionName(this);
		SystemConfigManager.getInstance();
		about_versionName.setText("版本号: " + appVersionName);
		
		
		backBtn.setOnClickListener(new AboutCloseListener(this));
	}
	
	
}
