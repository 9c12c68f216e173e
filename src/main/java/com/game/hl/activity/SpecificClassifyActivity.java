/*
 * Lists the servants of one type, given by the "typeId" and "title" intent extras, in a
 * pull-to-refresh list whose rows fade in through an alpha animation adapter. loadData sends a
 * paged ServantTypeListReq through MesDataManager with the stored "screenSex" preference, and
 * hands the response to SpecificClassifyListListener together with the page number. The refresh
 * and back listeners each receive this activity. Several fields, such as adapter, loadedCount,
 * startPage and refreshListView, are package-visible, so code in the same package can reach them.
 * A result of 1 for request code 1010 is passed back to the caller and closes this screen.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.ServantTypeListResp;
import com.game.hl.entity.requestBean.ServantTypeListReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SpecificClassifyActivity extends BaseActivity{

	ListView listView;
	private Button backButton;
	private TextView titleView;
	ImageView imageView = null;
	private String typeId;
	/**
	 * The page size is kept as a string because it is sent as-is in the request; loadData parses
	 * it to compare against loadedCount.
	 */
	private String pageSize = "30";
	private String title;
	DisplayImageOptions displayOptions;
	PullToRefreshListView refreshListView;
	/**
	 * Replaced in onCreate by the current calendar year.
	 */
	int currentYear = 2015;
	SpecificServantAdapter adapter;
	int startPage = 2;
	/**
	 * Compared with pageSize in loadData. While it is below 30, a request for any page other than
	 * 1 is turned into a "no more data" toast instead of a network call.
	 */
	int loadedCount = 0;

	public SpecificClassifyActivity() {
		new Handler();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_classify);
        MesMsgManager.getInstance().setContext(SpecificClassifyActivity.this);
        SystemConfigManager.getInstance().refrushConfigFromLocal();

        typeId = getIntent().getStringExtra("typeId");
        title = getIntent().getStringExtra("title");
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Banner images use RGB_565, which takes 2 bytes per pixel instead of 4 for ARGB_8888, and
        // are downsampled by powers of two to save memory.
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.banner)
                .showImageForEmptyUri(R.drawable.banner).cacheOnDisk(true).cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

        titleView = (TextView) findViewById(R.id.title_name);
        backButton = (Button) findViewById(R.id.back_btn);
        refreshListView = (PullToRefreshListView) findViewById(R.id.specific__listview);
        // BOTH enables pull-down and pull-up, so one listener serves both refresh and loading
        // more.
        refreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		String label = new SimpleDateFormat("MM月dd日 HH:mm:ss").format(new Date());
		refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel( "上次更新：" + label);
		// The refreshing indicator starts before the first load; loadData with "first_in" does not
		// call onRefreshComplete, so the indicator stays up until the response arrives.
		refreshListView.setRefreshing();
        
        titleView.setText(title);
        
		listView = (ListView) refreshListView.getRefreshableView();
        adapter = new SpecificServantAdapter(this);
        
		// The animation adapter wraps the real adapter and must be given the list through
		// setAbsListView before it is set as the list's adapter.
		com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter animAdapter = new com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter(adapter);
		animAdapter.setAbsListView(listView);
        listView.setAdapter(animAdapter);

		// 获取服务列表
        loadData(1, "first_in");

        refreshListView.setOnRefreshListener(new SpecificClassifyRefreshListener(this));

		backButton.setOnClickListener(new SpecificClassifyBackListener(this));
	}
	
	/**
	 * Builds a full-width header image (-1 is MATCH_PARENT) that is 120dp tall and stretched with
	 * FIT_XY. The image loads asynchronously, so the view is returned before the picture arrives.
	 */
	static ImageView createBannerImage(SpecificClassifyActivity activity, String url) {
		ImageView view = new ImageView(mContext);
		ImageLoader.getInstance().displayImage(url, view, activity.displayOptions);
		view.setLayoutParams(new AbsListView.LayoutParams(-1, CommonUtils.dip2px(mContext, 120)));
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		return view;
	}
	
	/**
	 * Page 1 always triggers a request. For example, page 3 with loadedCount 12 (below 30) only
	 * stops the refresh indicator and shows the toast. Any request other than "first_in" stops the
	 * indicator before sending, and the list listener gets the page so it can tell a reload from
	 * an append.
	 */
	public final void loadData(int page, String desc) {
		if (page != 1 && loadedCount < Integer.valueOf(pageSize)) {
			refreshListView.onRefreshComplete();
			CommonUtils.showToast(mContext, "无更多数据！");
		} else {
			if (!desc.equals("first_in")) {
				refreshListView.onRefreshComplete();
			}
			MesDataManager.getInstance().requestData(mContext,
					new ServantTypeListReq(PrefUtils.getString("screenSex"), typeId, "" + page, pageSize),
					ServantTypeListResp.class, new SpecificClassifyListListener(this, page));
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);
		// Only request code 1010 with result 1 is acted on: the same result is passed on, and this
		// screen closes.
		if (requestCode == 1010 && resultCode == 1) {
			Intent intent = new Intent();
			setResult(1, intent);
			SpecificClassifyActivity.this.finish();
		} 
	}

}
