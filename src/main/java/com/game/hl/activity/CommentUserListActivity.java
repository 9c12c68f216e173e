/*
 * Shows a pull-to-refresh list of assessments, requesting list type "1" with 40 entries per page
 * through ChatAssessListListener. The static loadUserBaseInfo fetches base info for a string of
 * user ids and hands the page to UserBaseInfoListener. openAppraiseActivity opens AppraiseActivity
 * for a row with request code 100. When that returns result code 1, onActivityResult points the
 * adapter at the list held on MesUser and redraws it. The layout is the same activity_comment_boy
 * used by the other comment list, but no empty-state or describe text is set here.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.GetChatAssessListResp;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.entity.requestBean.GetChatAssessListReq;
import com.game.hl.entity.requestBean.GetManyUserBaseInfoReq;
import com.game.hl.manager.MesMsgManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentUserListActivity extends BaseActivity {

	PullToRefreshListView refreshListView;

	ImageView noneImage;
	TextView emptyTitleText;
	TextView emptySubText;

	private RelativeLayout titleBar;
	private ListView listView;
	CommentUserAdapter adapter;
	static Boolean loaded = false;
	int pageType = 2;

	// Requests the base info of the given user ids
	static void loadUserBaseInfo(CommentUserListActivity activity, String uids, String page) {
		// The page string is not sent with the request; it is only passed through to
		// UserBaseInfoListener.
		MesDataManager.getInstance().requestData(activity, new GetManyUserBaseInfoReq(uids), GetManyUserBaseInfoResp.class,
				new UserBaseInfoListener(activity, page));
	}

	public final void loadAssessList(int position) {
		// Example: position 3 becomes "3", the request is ("1", "3", "40"), and "3" and "40" also
		// go to the listener.
		String s = "" + position;
		GetChatAssessListReq req = new GetChatAssessListReq("1", s, "40");
		MesDataManager.getInstance().requestData(this, req, GetChatAssessListResp.class,
				new ChatAssessListListener(this, s, "40"));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_comment_boy);
		MesMsgManager.getInstance().setContext(this);
		adapter = new CommentUserAdapter(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.comment_listview);
		// The formatted time becomes the pull-to-refresh last-updated label, fixed when the screen
		// is created.
		String s = new SimpleDateFormat("MM\u6708dd\u65e5 HH:mm:ss").format(new Date());
		refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel((new StringBuilder("\u4e0a\u6b21\u66f4\u65b0\uff1a")).append(s).toString());
		noneImage = (ImageView) findViewById(R.id.none_image);
		emptyTitleText = (TextView) findViewById(R.id.none_text1);
		emptySubText = (TextView) findViewById(R.id.none_text2);
		titleBar = (RelativeLayout) findViewById(R.id.titlebar);
		refreshListView.setOnRefreshListener(new CommentUserPullListener(this));
		listView = (ListView) refreshListView.getRefreshableView();

		// The fade-in wrapper is given the list before it becomes that list's adapter, and it
		// wraps the adapter that onActivityResult later updates.
		com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter animationAdapter = new com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter(adapter);
		animationAdapter.setAbsListView(listView);
		listView.setAdapter(animationAdapter);
		((ListView) refreshListView.getRefreshableView()).setSelection(0);
		findViewById(R.id.back_btn).setOnClickListener(new CommentUserBackClickListener(this));
		titleBar.setOnClickListener(new ScrollToTopClickListener(this));
		loadAssessList(1);
	}

	public final void openAppraiseActivity(int position) {
		Intent intent = new Intent();
		intent.setClass(this, AppraiseActivity.class);
		// The row position travels as the "num" extra, and request code 100 is the value that
		// onActivityResult matches.
		intent.putExtra("num", position);
		startActivityForResult(intent, 100);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 100 together with result code 1 refreshes the list; any other result
		// leaves the adapter as it was. The adapter's chatAssessList is replaced by the list on
		// the MesUser singleton before notifyDataSetChanged redraws the rows.
		if (requestCode == 100) {
			if (resultCode == 1) {
				intent.getIntExtra("pos", 0);
				adapter.chatAssessList = MesUser.getInstance().chatAssessList;
				adapter.notifyDataSetChanged();
			}
		}
	}
}
