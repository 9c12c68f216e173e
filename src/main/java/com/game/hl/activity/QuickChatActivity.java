/*
 * Quick-chat entry screen. It shows the match image for the target sex from the "find_sex" extra.
 * The start button reads the "matching" pref: if no match is in progress it opens
 * QuickOrderActivity with the sex, otherwise MatchingActivity. Separate listener classes toggle
 * the sex filter panel and apply the female and male choices. onResume relabels the button from
 * the same pref.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.ScreenManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;

public class QuickChatActivity extends BaseActivity implements
		View.OnClickListener {
	private Button backButton;

	private Button matchingButton;

	private ImageView chatImage;

	TextView screeningText;

	public RelativeLayout screenSexLayout;

	private Button femaleButton;

	private Button maleButton;

	boolean isMatching = false;

	/**
	 * onCreate overwrites the default with the "find_sex" extra, which is null when the extra is
	 * absent.
	 */
	String findSex = "2";

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.quick_matching_btn:

			// The pref is read on every click, so a match started or ended elsewhere changes where
			// the button leads.
			boolean matching = PrefUtils.getBoolean("matching");
			if (!matching) {
				CommonUtils.logEvent(QuickChatActivity.this, "点击快速聊天开始按钮");
				Intent intent = new Intent();
				// Passes the current findSex, which may differ from the extra if a filter listener
				// changed it.
				intent.putExtra("sex", findSex);
				intent.setClass(QuickChatActivity.this, QuickOrderActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(QuickChatActivity.this, MatchingActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_chat);
		ScreenManager.getAppManager().addActivity(this);
		MesMsgManager.getInstance().setContext(this);

		findSex = (String) getIntent().getStringExtra("find_sex");

		backButton = (Button) findViewById(R.id.back_btn);
		matchingButton = (Button) findViewById(R.id.quick_matching_btn);

		chatImage = (ImageView) findViewById(R.id.quick_chat_img);

		screeningText = (TextView) findViewById(R.id.frag_chat_screening);

		screenSexLayout = (RelativeLayout) findViewById(R.id.screen_sex_layout);

		femaleButton = (Button) findViewById(R.id.screen_female_btn);
		maleButton = (Button) findViewById(R.id.screen_male_btn);

		// "1" shows the male image; any other value, null included, shows the female one.
		if ("1".equals(findSex)) {
			chatImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.match_image_male));
		} else {
			chatImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.match_image_female));
		}
		backButton.setOnClickListener(QuickChatActivity.this);
		matchingButton.setOnClickListener(QuickChatActivity.this);
		screeningText
				.setOnClickListener(new QuickChatToggleListener(
						QuickChatActivity.this));
		femaleButton
				.setOnClickListener(new QuickChatFemaleFilterListener(
						QuickChatActivity.this));
		maleButton
				.setOnClickListener(new QuickChatMaleFilterListener(
						QuickChatActivity.this));
		screenSexLayout
				.setOnClickListener(new QuickChatHideListener(
						QuickChatActivity.this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen returns, so the label follows a matching state that changed
		// while it was hidden.
		boolean matching = PrefUtils.getBoolean("matching");
		if (!matching) {
			matchingButton.setText("开始");
		} else {
			matchingButton.setText("缘分匹配中");
		}
	}

}
