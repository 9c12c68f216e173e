/*
 * Shows heart-record entries for the servant side in a pull-to-refresh list. loadPage asks
 * MesDataManager for pages of 40 with record kind "2", and WealthRecordLogListener handles each
 * reply. onCreate wires the refresh, back and title-bar listeners, wraps the adapter in a fade-in
 * animation, then requests page 1.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.WealthRecordLogResp;
import com.game.hl.entity.requestBean.WealthRecordLogReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取真心记录并进行显示
 */
public class RecordWealthServantActivity extends BaseActivity {

	private Button backButton;
	private ListView listView;
	private RelativeLayout titleBar;//ListView的标题

	WealthRecordAdapter adapter;
	PullToRefreshListView refreshListView;
	/**
	 * Static, so one value is shared across instances of this screen.
	 */
	static Boolean isRefreshing = false;
	/**
	 * Set to 2, one past the first page loaded in onCreate.
	 */
	int pageIndex = 2;
	
	public final void loadPage(final int pageIndex){
		// The leading "2" is the only request field that differs from the user-side record screen,
		// which sends "1".
		MesDataManager.getInstance().requestData(this, new WealthRecordLogReq("2", ""+pageIndex, "40"), WealthRecordLogResp.class, new WealthRecordLogListener(this, ""+pageIndex));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_boy);
		
		MesMsgManager.getInstance().setContext(this);
		SystemConfigManager.getInstance().refrushConfigFromLocal();
		backButton = (Button) findViewById(R.id.back_btn);
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
		
		adapter = new WealthRecordAdapter(this);
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.boy_record_list);

        //配置默认下拉刷新文本
		SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm:ss");
		String time = df.format(new Date());
		// The refresh header first shows the time the screen was created.
		refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新：" + time);
		refreshListView.setOnRefreshListener(new WealthServantRefreshListener(this));
		
		// The refreshable inner ListView takes the adapter and the initial selection.
		listView = (ListView) refreshListView.getRefreshableView();
		
		com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter animationAdapter = new com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter(adapter);
		// Gives the fade-in wrapper its list before the wrapper is installed as that list's
		// adapter.
		animationAdapter.setAbsListView(listView);
		listView.setAdapter(animationAdapter);
        ((ListView) refreshListView.getRefreshableView()).setSelection(0);
        refreshListView.setOnItemClickListener(new NoOpWealthServantItemClickListener());
		
		backButton.setOnClickListener(new FinishClickListener(this));
		
		titleBar.setOnClickListener(new RecordWealthServantTitleClickListener(this));
		
		// Issued after all wiring, so the listener's reply finds the adapter ready.
		loadPage(1);
	}
	

}
