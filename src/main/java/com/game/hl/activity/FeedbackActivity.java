/*
 * Sends free-text feedback. The submit button rejects blank input with a toast; otherwise it shows
 * the HUD and sends a FeedBackReq, whose reply goes to FeedbackResponseListener. onCreate attaches
 * a FeedbackTextWatcher built with this activity. The fields maxLength, feedbackEdit and
 * wordRemindText are package-private, so classes in this package can reach them.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.FeedbackResp;
import com.game.hl.entity.requestBean.FeedBackReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.set_submit_btn:
			String s = feedbackEdit.getText().toString();
			// Text made only of whitespace is rejected. An accepted entry is sent untrimmed,
			// exactly as typed.
			if (s != null && !s.trim().equals("")) {
				showProgressHUD("");
				FeedBackReq req = new FeedBackReq(s);
				MesDataManager.getInstance().requestData(this, req, FeedbackResp.class, new FeedbackResponseListener(this));
			} else {
				CommonUtils.showToast(this, "请填写反馈信息");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.feedback);
		MesMsgManager.getInstance().setContext(this);
		backButton = (Button) findViewById(R.id.back_btn);
		feedbackEdit = (EditText) findViewById(R.id.feedback_text);
		wordRemindText = (TextView) findViewById(R.id.feedback_textword_remind);
		submitButton = (Button) findViewById(R.id.set_submit_btn);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// The watcher is added after the views are found, so it receives the activity with
		// feedbackEdit and wordRemindText already set.
		feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this));
	}

	int maxLength = 120;
	EditText feedbackEdit;
	TextView wordRemindText;
	private Button submitButton;
	private Button backButton;
}
