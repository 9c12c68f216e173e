/*
 * Submits a star rating and comment for an order. The rating bar starts at the maximum of 5, and
 * an empty comment is replaced with a default positive text. The order id comes from the
 * "order_id" extra, or else from MesUser.chatAssessList at the "num" index. The request is sent
 * through MesDataManager, and ChatAssessListener receives the comment and rating to handle the
 * reply.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ChatAsscessResp;
import com.game.hl.entity.requestBean.ChatAssessReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;

/**
 * 订单评价界面
 */
public class AppraiseActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;// 返回上一页按钮
	private Button submitButton;//提交按钮
	EditText commentEdit;//评论内容输入框
	TextView wordRemindText;//字数显示提示
	private RatingBar ratingBar;//评星
	/**
	 * Not read in this class; AssessTextWatcher receives the activity and may use it.
	 */
	int maxLength = 20;//评论内容的最大字数
	int position;//评价的列表指引
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_item);
		MesMsgManager.getInstance().setContext(AppraiseActivity.this);
		// 获取列表指引值
		position = getIntent().getIntExtra("num", -1);
		//获取订单ID
		orderId = getIntent().getStringExtra("order_id");
		backButton = (Button) findViewById(R.id.back_btn);
		commentEdit = (EditText) findViewById(R.id.appraise_text);
		wordRemindText = (TextView) findViewById(R.id.appraise_textword_remind);
		submitButton = (Button) findViewById(R.id.appraise_submit_btn);
		ratingBar = (RatingBar) findViewById(R.id.appraise_ratingbar);
		ratingBar.setMax(5);
		ratingBar.setProgress(5);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// 设置输入框内容监听
        commentEdit.addTextChangedListener(new AssessTextWatcher(this));
	}

	/*
	 * 控件单击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.appraise_submit_btn:// 提交评价按钮
            String commentTxtStr = null;
            //评论内容输入为空时，系统默认好评
            if("".equals(commentEdit.getText().toString())){
            	commentTxtStr = "系统默认好评";
            } else {
            	commentTxtStr = commentEdit.getText().toString();
            }
            //有订单ID时直接使用，否则取评价列表中对应项的ID
            if(orderId != null){
            	submitAppraise(orderId, "" + ratingBar.getProgress(),commentTxtStr);
            } else {
            	// Without an order_id, the caller must pass a "num" that is a valid index into
            	// chatAssessList.
            	submitAppraise(MesUser.getInstance().chatAssessList.get(position).id, "" + ratingBar.getProgress(),commentTxtStr);
            }
			break;
		}
	}

	/*
	 * 点击发送后请求
	 */
	private void submitAppraise(String order_id, String xingji, String pj) {
		CommonUtils.logEvent(this, "点击订单评价按钮");
		// The progress indicator is shown before the request; hiding it is left to the response
		// listener.
		showProgressHUD("");
		MesDataManager.getInstance().requestData(AppraiseActivity.this,
				new ChatAssessReq(order_id, xingji, pj), ChatAsscessResp.class,
				new ChatAssessListener(AppraiseActivity.this, pj, xingji));

	}
}
