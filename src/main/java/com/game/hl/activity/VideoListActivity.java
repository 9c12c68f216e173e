/*
 * Video grid for one user id. onCreate first fills the adapter from videos stored locally whose
 * sid equals that id. It then requests page 1, up to 100 videos, from the server with
 * VideoListTaskListener, and sets up a BuyInfoPopup with VideoLoadCallback. Buying goes through
 * buyVideo and BuyVideoTaskListener, and markPurchased sets a flag so that leaving by the back
 * button or back key returns RESULT_OK. When panelOpen is set, the back key closes the panel
 * first.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.Video;
import com.game.hl.entity.reponseBean.BuyVedioResp;
import com.game.hl.entity.reponseBean.GetVedioPlistResp;
import com.game.hl.entity.requestBean.BuyVedioReq;
import com.game.hl.entity.requestBean.GetVideoPlistReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.popup.BuyInfoPopup;
import com.game.hl.utils.CommonUtils;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Any query error is printed and an empty list is returned, so the grid starts empty instead
	 * of failing.
	 */
	private static ArrayList<Video> loadVideos(String uid) {
		ArrayList<Video> result = new ArrayList<Video>();
		try {
			List<Video> videos = new Select().all().from(Video.class)
					.where("sid = ?", uid).execute();
			for (Video video : videos) {
				result.add(video);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	String uid;

	VideoGridAdapter gridAdapter;
	private RelativeLayout upView;
	BuyInfoPopup upViewController;
	boolean panelOpen = false;
	String defaultType = "1";

	int selectedIndex = -1;
	private String pageNum = "1", pageSize = "100";

	boolean purchased = false;

	/**
	 * Without a purchase no result is set, so the caller gets the default canceled result.
	 */
	private void exitWithResult() {
		if (purchased)
			setResult(RESULT_OK);
		finish();
	}

	/**
	 * Static, so that code holding only the activity can start a purchase. It shows progress and
	 * sends the video and owner ids, and BuyVideoTaskListener receives the reply together with the
	 * video id.
	 */
	static void buyVideo(VideoListActivity activity, String videoId, String ownerId) {
		CommonUtils.logEvent(mContext, "发起购买视频");
		activity.showProgressHUD("");
		MesDataManager.getInstance().requestData(activity,
				new BuyVedioReq(videoId, ownerId), BuyVedioResp.class,
				new BuyVideoTaskListener(activity, videoId));
	}

	// 记录已购买，返回时带回结果
	static boolean markPurchased(VideoListActivity activity) {
		activity.purchased = true;
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			exitWithResult();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);
		MesMsgManager.getInstance().setContext(VideoListActivity.this);

		uid = getIntent().getStringExtra("uid");

		gridAdapter = new VideoGridAdapter(this);
		gridAdapter.setVideos(loadVideos(uid));
		String pageNum = this.pageNum;
		String pageSize = this.pageSize;
		GetVideoPlistReq req = new GetVideoPlistReq(uid, pageNum, pageSize);
		showProgressHUD("");
		MesDataManager.getInstance().requestData(this, req,
				GetVedioPlistResp.class, new VideoListTaskListener(this));

		GridView gridView = (GridView) findViewById(R.id.photo_list);

		gridView.setAdapter(gridAdapter);

		upView = (RelativeLayout) findViewById(R.id.upView);
		upViewController = new BuyInfoPopup(mContext, upView);
		upViewController.attachDismissListener();
		upViewController.setListener(new VideoLoadCallback(this));
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			// With the panel open, back only closes the panel and clears the flag. The key is
			// consumed either way.
			if (panelOpen) {
				panelOpen = false;
				upViewController.dismiss();
			} else
				exitWithResult();
			return true;
		}
		return super.onKeyDown(keycode, e);
	}

}
