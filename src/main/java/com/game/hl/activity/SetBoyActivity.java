/*
 * Settings menu for the user-side role. Each row, when tapped, opens another screen through
 * onClick, and several log an analytics event first. The version row starts an update check
 * through the Umeng update agent. The header shows the app's version name prefixed with "V". It
 * matches SetGirlActivity except for the extra activity-rules row and the analytics labels.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.umeng.update.UmengUpdateAgent;

public class SetBoyActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private TextView versionText;
	private RelativeLayout infoSetLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout activeLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout versionUpdateLayout;
	private RelativeLayout guideVideoLayout;
	private RelativeLayout guideVoiceLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boy_set);
		MesMsgManager.getInstance().setContext(this);

		backButton = (Button) findViewById(R.id.back_btn);
		versionText = (TextView) findViewById(R.id.verison_current);
		infoSetLayout = (RelativeLayout) findViewById(R.id.info_set);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
		activeLayout = (RelativeLayout) findViewById(R.id.active);
		aboutLayout = (RelativeLayout) findViewById(R.id.about);
		guideVideoLayout = (RelativeLayout) findViewById(R.id.guide_video);
		guideVoiceLayout = (RelativeLayout) findViewById(R.id.guide_voice);
		versionUpdateLayout = (RelativeLayout) findViewById(R.id.version_update);

		// The version name comes from MesDataManager and is shown after a "V", giving text like
		// "当前版本:V1.2".
		versionText.setText("当前版本:V"+MesDataManager.getInstance().getAppVersionName(this));

		backButton.setOnClickListener(this);
		infoSetLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		activeLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		versionUpdateLayout.setOnClickListener(this);
		guideVideoLayout.setOnClickListener(this);
		guideVoiceLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.info_set:
			intent = new Intent();
			intent.setClass(SetBoyActivity.this, InfoActivity.class);
			startActivity(intent);
			break;
		case R.id.feedback:
			// Analytics labels on this screen end in "用户" (user), which tells them apart from the
			// same events that SetGirlActivity logs with "服务者".
			CommonUtils.logEvent(this, "点击意见反馈按钮 用户");
			intent = new Intent();
			intent.setClass(SetBoyActivity.this, FeedbackActivity.class);
			startActivity(intent);
			break;
		// The activity-rules row exists only on this user-side screen; SetGirlActivity has no such
		// row.
		case R.id.active:
			CommonUtils.logEvent(this, "点击活动详细按钮");
			intent = new Intent();
			intent.setClass(SetBoyActivity.this, ActiveRuleActivity.class);
			startActivity(intent);
			break;
		case R.id.version_update:
			// update(this) is called before the options below are set. The options allow updates
			// over any network and auto-popup, clear any download or dialog listener with null,
			// and install a new BoyUpdateListener on every tap.
			UmengUpdateAgent.update(this);
			// 设置非WIFI下也可更新
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			// 设置是否自动弹出
			UmengUpdateAgent.setUpdateAutoPopup(true);
			UmengUpdateAgent.setDownloadListener(null);
			UmengUpdateAgent.setDialogListener(null);
			UmengUpdateAgent.setUpdateListener(new BoyUpdateListener(this));
			break;
		case R.id.about:
			intent = new Intent();
			intent.setClass(SetBoyActivity.this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.guide_video:
			CommonUtils.logEvent(this, "点击片头视频按钮 用户");
			// The video and voice guide screens both receive from="set", which marks that they
			// were opened from this menu.
			intent = new Intent(SetBoyActivity.this, VideoShowActivity.class);
			intent.putExtra("from", "set");
			startActivity(intent);
			break;
		case R.id.guide_voice:
			CommonUtils.logEvent(this, "点击功能介绍按钮 用户");
			intent = new Intent(SetBoyActivity.this, VoiceGuideActivity.class);
			intent.putExtra("from", "set");
			startActivity(intent);
			break;
		}
	}

}
