/*
 * Shows the assessment list for the sid passed in the intent. onCreate sets up the pull-to-refresh
 * scroll view in both directions, wraps ImpressAdapter in a fade-in animation adapter for the
 * non-scrolling list, wires the back button and title bar, then loads page 1. loadAssessPage asks
 * for one page through MesDataManager with AssessListTaskListener. requestUsersBaseInfo asks for
 * base info on a uids string, passing the same page number on to UserInfoTaskListener. Both show
 * the progress dialog before sending.
 */
package com.game.hl.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.entity.reponseBean.GetSerAssessListResp;
import com.game.hl.entity.requestBean.GetManyUserBaseInfoReq;
import com.game.hl.entity.requestBean.GetSerAssessListReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 类描述：查看女神评价
 */
public class LookServantEvaluateActivity extends BaseActivity {

	PullToRefreshScrollView scrollView;
	/**
	 * Static, so its value is shared by every instance of this screen and outlives any one of
	 * them.
	 */
	static Boolean loaded = false;
	NoScrollListView commentListView;
	ImpressAdapter adapter;
	private TextView describeText;
	ImageView noneImage;
	TextView noneText;
	private RelativeLayout titleBar ;

	DisplayImageOptions imageOptions;
	
	private String sid;                   // 女神的sid，在传递过程中使用

	int pageSize = 2;               // 页码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_impress_eval_list);
		MesMsgManager.getInstance().setContext(this);
		sid = getIntent().getStringExtra("sid");
        // Round corners of radius 200, disk cache only, RGB_565 at two bytes per pixel and
        // power-of-two downsampling keep decoded avatars small.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.talk_pic_user).displayer(new RoundedBitmapDisplayer(200)).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        adapter = new ImpressAdapter(this);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
		commentListView = (NoScrollListView) findViewById(R.id.comment_listview);
		scrollView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		scrollView.getLoadingLayoutProxy(true, false).setPullLabel(this.getString(R.string.label_pull_down));
		scrollView.getLoadingLayoutProxy(false, true).setPullLabel(this.getString(R.string.label_pull_up));
		scrollView.getLoadingLayoutProxy().setRefreshingLabel(this.getString(R.string.label_refreshing));
		scrollView.getLoadingLayoutProxy().setReleaseLabel(this.getString(R.string.label_release));
		describeText = (TextView) findViewById(R.id.commet_describe);
		describeText.setText("印象评价");
		
		noneImage = (ImageView) findViewById(R.id.none_image);
		noneText = (TextView) findViewById(R.id.none_text1);
		noneText.setText("对不起，您还没有相关的评价");
		
		titleBar = (RelativeLayout) findViewById(R.id.titlebar);

		com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter animAdapter = new com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter(adapter);
		// The animation adapter must be given the list view before it is set as that list's
		// adapter.
		animAdapter.setAbsListView(commentListView);

		commentListView.setAdapter(animAdapter);

		scrollView.setOnRefreshListener(new EvaluatePullListener(this));

		findViewById(R.id.back_btn).setOnClickListener(new CloseClickListener(this));
		titleBar.setOnClickListener(new ScrollTopClickListener(this));
		loadAssessPage(1);
	}
	
	/**
	 * 方法功能：加载评论列表
	 */
	public final void loadAssessPage(int page) {
		// sid is copied when the call is made; the page number and the fixed "40" go into the
		// request as strings, so page 3 becomes "3".
		final String requestSid = sid;
		final String pageNum = page + "";
		showProgressHUD("");
		MesDataManager.getInstance().requestData(mContext, new GetSerAssessListReq(requestSid, pageNum, "40"), GetSerAssessListResp.class, new AssessListTaskListener(this,pageNum));
	}

	/**
	 * 方法功能：批量获取评价用户的基本信息
	 */
	static void requestUsersBaseInfo(LookServantEvaluateActivity activity, String uids, String pageNum) {
		Log.i("devtag", "uids ==" + uids);
		activity.showProgressHUD("");
		// mContext is read without an instance, so it is a static member of BaseActivity, not the
		// activity argument; only the HUD call uses activity.
		MesDataManager.getInstance().requestData(mContext, new GetManyUserBaseInfoReq(uids), GetManyUserBaseInfoResp.class, new UserInfoTaskListener(activity, pageNum));
	}
}
