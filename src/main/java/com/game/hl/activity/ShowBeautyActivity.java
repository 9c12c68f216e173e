/*
 * Full-screen photo pager with a report option. onCreate takes the photo list, the tapped photo
 * and the is_me_photo flag from the intent. It filters the list, finds the tapped photo's
 * position, and sets the "n/total" title. It then binds a ShowBeautyPagerAdapter and a
 * ShowBeautyPageListener, each given the activity. onClick handles back and the report
 * confirmation.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.Photo;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.view.normal.PromptDialog;

import java.util.ArrayList;
import java.util.List;

public class ShowBeautyActivity extends BaseActivity implements View.OnClickListener {

	TextView titleView;

	private ViewPager pictureViewPager;

	private ShowBeautyPagerAdapter photoAdapter;

	List<Photo> photoList;
	private Photo photo;
	private boolean isMePhoto;

	/**
	 * Index of the tapped photo in the filtered list; -1 means it was not found, and the title and
	 * pager position are then left unset.
	 */
	private int currentIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_big_image);

		MesMsgManager.getInstance().setContext(this);

		photoList = (ArrayList<Photo>) getIntent().getSerializableExtra(
				"photo_list");
		photo = (Photo) getIntent().getSerializableExtra("photo");
		isMePhoto = getIntent().getBooleanExtra("is_me_photo", false);
		if(isMePhoto){
			findViewById(R.id.report_btn).setVisibility(View.GONE);
		}
		//photolist中可能存在服务器没有通过的图片
		if (photo != null && photoList != null && photoList.size() > 0) {
			int size = photoList.size();
			for(int i = 0;i<photoList.size();){
				Photo p=photoList.get(i);
				if(!isMePhoto && !p.getIsSee().equals("1") && !p.getType().equals("1"))
				{
					photoList.remove(i);
					continue;
				}
				// Photos are matched by image URL after filtering, so currentIndex matches the
				// pruned list; if two entries share a URL, the later one wins.
				if (p.getImgurl().equals(photo.getImgurl())) {
					currentIndex = i;
				}
				i++;
			}
		}
		titleView = (TextView) findViewById(R.id.title_actionbar);
		if (currentIndex >= 0) {
			titleView.setText((currentIndex + 1) + "/" + photoList.size());
		}

		pictureViewPager = (ViewPager) findViewById(R.id.picture_view_pager);
		photoAdapter = new ShowBeautyPagerAdapter(this);
		pictureViewPager.setAdapter(photoAdapter);
		pictureViewPager.setOnPageChangeListener(new ShowBeautyPageListener(this));
		if (currentIndex >= 0) {
			pictureViewPager.setCurrentItem(currentIndex);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.report_btn:
			// Report asks for confirmation first; the dialog's confirm button runs
			// ReportSuccessClickListener, which receives the activity and this dialog.
			PromptDialog p = new PromptDialog(this, "举报",
					"确认举报用户！");
			p.setCancelText("取消");
			p.enableCancel();
			p.setSureText("确定");
			p.setSureListener(new ReportSuccessClickListener(this,p));
			p.show();
			break;
		}
	}
}
