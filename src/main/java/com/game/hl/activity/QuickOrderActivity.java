/*
 * Shows a grid of props offered for the current hour, with the user's balance, and closes when the
 * cancel button or the see-through background is tapped. onCreate copies matching entries from the
 * shared SystemConfigManager props list into the adapter. requestApplyChat sends a chat request
 * tagged with the sex value held by the screen, and QuickOrderTaskListener receives the reply.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.UserApplyChatResp;
import com.game.hl.entity.requestBean.UserApplyChatReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuickOrderActivity extends BaseActivity implements View.OnClickListener{

	private GridView chatListView;
	private Button cancelButton;
	private TextView wealthText;
    RelativeLayout transparentLayout;

	private QuickOrderAdapter adapter;
	
	/**
	 * Starts as "2", but onCreate overwrites it with the launching intent's "sex" extra, so
	 * requests send that value.
	 */
	private String sex = "2";
	/**
	 * 用户申请找好友聊天
	 */
	public final void requestApplyChat(String t, String chat_type, String props_id){
		showProgressHUD("");
		MesDataManager.getInstance().requestData(this, new UserApplyChatReq(t, chat_type, props_id, sex), UserApplyChatResp.class, new QuickOrderTaskListener(this));
	}	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The background and the cancel button share one path: both close the screen, and only
			// the cancel button also logs an event first.
			case R.id.match_transparent_layout:
			case R.id.match_btn_cancel:
				if(v.getId() == R.id.match_btn_cancel){
					CommonUtils.logEvent(this, "点击关闭快速下单按钮成功");
				}
			    finish();
			    break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		
		sex = getIntent().getStringExtra("sex");
		
		MesMsgManager.getInstance().setContext(this);

		chatListView = (GridView) findViewById(R.id.quick_chat_list);
		cancelButton = (Button) findViewById(R.id.match_btn_cancel);
		wealthText = (TextView) findViewById(R.id.user_wealth);
        transparentLayout = (RelativeLayout) findViewById(R.id.match_transparent_layout);
		adapter = new QuickOrderAdapter(this);
		Long nowTime = System.currentTimeMillis();
		// Hour of day from 0 to 23, read in the device's default time zone.
		int nowHour = Integer.valueOf(new SimpleDateFormat("HH").format(new Date(nowTime)));
		String timeID = "2";
		// Hours 6 through 22 use bucket "1" and all other hours keep "2"; for example, 5:59 gives
		// 5, which fails "> 5", and 23:10 fails "< 23".
		if(nowHour > 5 && nowHour < 23) timeID = "1";
		for (int i = 0; i < SystemConfigManager.getInstance().propsList.size(); i++) {
			// A prop is kept only when its type is "3", is_show is "1" and time_bucket equals the
			// hour's bucket.
			if(  SystemConfigManager.getInstance().propsList.get(i).type.equals("3") && SystemConfigManager.getInstance().propsList.get(i).is_show.equals("1") && SystemConfigManager.getInstance().propsList.get(i).time_bucket.equals(timeID) )
			adapter.props.add(SystemConfigManager.getInstance().propsList.get(i));
		}
		chatListView.setAdapter(adapter);
		wealthText.setText("余额：" + MesUser.getInstance().getWealth() + "真心");
		
		cancelButton.setOnClickListener(this);
        transparentLayout.setOnClickListener(this);
	}
}
