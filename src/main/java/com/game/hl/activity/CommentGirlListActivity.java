/*
 * Shows a pull-to-refresh list of received assessments. onCreate wraps a CommentGirlListAdapter in
 * a fade-in animation adapter, wires the refresh, back and title-bar listeners, and loads page 1.
 * loadAssessList asks for list type "2" with 40 entries per page and passes the page and count to
 * AssessListLoadListener. The static loadUserBaseInfo fetches base info for a string of user ids
 * and hands the reply and page to UserInfoLoadListener. Most view and adapter fields are
 * package-private, so other classes in this package can reach them.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.GetChatAssessListResp;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.entity.requestBean.GetChatAssessListReq;
import com.game.hl.entity.requestBean.GetManyUserBaseInfoReq;
import com.game.hl.manager.MesMsgManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentGirlListActivity extends BaseActivity {

	PullToRefreshListView refreshListView;

	private TextView describeText;

	ImageView noneImage;
	TextView emptyTitleText;
	TextView emptySubText;

	private RelativeLayout titleBar;
	private ListView listView;
	CommentGirlListAdapter adapter;
	static Boolean loaded = false;
	int pageType = 2;

	// Requests the base info of the given user ids
	static void loadUserBaseInfo(CommentGirlListActivity activity, String uids, String page) {
		// The method is static and takes the activity as a parameter, so listener objects holding
		// a reference can call it. The page string is not part of the request; it is only passed
		// through to the listener.
		Log.i("hl_debug", "uids ==" + uids);
		MesDataManager.getInstance().requestData(activity, new GetManyUserBaseInfoReq(uids), GetManyUserBaseInfoResp.class,
				new UserInfoLoadListener(activity, page));
	}

	public final void loadAssessList(int position) {
		// Example: position 1 becomes "1", the request is built as ("2", "1", "40"), and the same
		// "1" and "40" are handed to AssessListLoadListener.
		String s = "" + position;
		GetChatAssessListReq req = new GetChatAssessListReq("2", s, "40");
		MesDataManager.getInstance().requestData(this, req, GetChatAssessListResp.class,
				new AssessListLoadListener(this, s, "40"));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_comment_boy);
		MesMsgManager.getInstance().setContext(this);
		adapter = new CommentGirlListAdapter(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.comment_listview);
		// The formatted time becomes the last-updated label in the pull-to-refresh header, stamped
		// with the moment the screen opens.
		String s = new SimpleDateFormat("MM\u6708dd\u65e5 HH:mm:ss").format(new Date());
		refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel((new StringBuilder("\u4e0a\u6b21\u66f4\u65b0\uff1a")).append(s).toString());
		describeText = (TextView) findViewById(R.id.commet_describe);
		describeText.setText("\u6536\u5230\u8bc4\u4ef7");
		noneImage = (ImageView) findViewById(R.id.none_image);
		emptyTitleText = (TextView) findViewById(R.id.none_text1);
		emptySubText = (TextView) findViewById(R.id.none_text2);
		emptyTitleText.setText(R.string.none_comment_girl_first);
		emptySubText.setText(R.string.none_comment_girl__second);
		titleBar = (RelativeLayout) findViewById(R.id.titlebar);
		refreshListView.setOnRefreshListener(new CommentListRefreshListener(this));
		listView = (ListView) refreshListView.getRefreshableView();

		// The animation adapter wraps the plain adapter and is given the list it animates before
		// it becomes the list's adapter. Data changes therefore go through the wrapped adapter.
		com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter animationAdapter = new com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter(adapter);
		animationAdapter.setAbsListView(listView);
		listView.setAdapter(animationAdapter);
		((ListView) refreshListView.getRefreshableView()).setSelection(0);
		refreshListView.setOnItemClickListener(new EmptyItemClickListener());
		findViewById(R.id.back_btn).setOnClickListener(new CommentListBackClickListener(this));
		titleBar.setOnClickListener(new CommentListTopClickListener(this));
		// Page numbering starts at 1, and this first load runs once per onCreate.
		loadAssessList(1);
	}
}
