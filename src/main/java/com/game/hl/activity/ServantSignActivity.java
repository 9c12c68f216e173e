/*
 * Edits the servant's personal introduction, which is held as the sign on the MesUser singleton.
 * onCreate prefills the box with the current sign and attaches a SignTextWatcher to it. Submit
 * sends the trimmed-non-empty text to the server through MesDataManager, and a SignUpdateListener
 * receives the same text.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.UpdateServantResp;
import com.game.hl.entity.requestBean.UpdateServantReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

public class ServantSignActivity extends BaseActivity implements View.OnClickListener{

    EditText signEdit;
    TextView remindText;

    private Button backButton;

    private Button submitButton;

    int wordLimit = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.activity_ser_sign);
	MesMsgManager.getInstance().setContext(this);

	backButton = (Button) findViewById(R.id.back_btn);
	signEdit = (EditText) findViewById(R.id.sign_text);
	remindText = (TextView) findViewById(R.id.sign_textword_remind);
	submitButton = (Button) findViewById(R.id.sign_submit_btn);


	if(MesUser.getInstance().getSign() != null && !"".equals(MesUser.getInstance().getSign())){
	    signEdit.setText(MesUser.getInstance().getSign());
	    // Moves the cursor to the end of the prefilled text so typing continues after it.
	    signEdit.setSelection(MesUser.getInstance().getSign().toString().length());
	}

	// A MAIN/LAUNCHER intent that reaches this activity while it is not the task root ends it at
	// once, so a launcher tap does not leave a second copy of this screen on top of an existing
	// task.
	if (!isTaskRoot()) {
	    Intent intent = getIntent();
	    String action = intent.getAction();
	    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
		finish();
	    }
	}

	backButton.setOnClickListener(this);
	submitButton.setOnClickListener(this);

	signEdit.addTextChangedListener(new SignTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.back_btn:
	    finish();
	    break;
	case R.id.sign_submit_btn:
	    String signMessage = signEdit.getText().toString();
	    // Trimming means input made only of spaces is rejected with the prompt to fill in the
	    // introduction, and no request is sent.
	    if(signMessage == null || signMessage.trim().equals("")){
		CommonUtils.showToast(mContext, "请填写个人简介");
		return;
	    }
	    showProgressHUD("");
	    // Only the eleventh constructor argument carries a value, the sign text. The other ten are
	    // passed as null.
	    MesDataManager.getInstance().requestData(ServantSignActivity.this,
	    		new UpdateServantReq(null, null, null, null, null, null, null, null, null, null, signMessage),
		    UpdateServantResp.class, new SignUpdateListener(this, signMessage));
	    break;
	}
    }
}
