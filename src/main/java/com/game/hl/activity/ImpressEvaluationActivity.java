/*
 * Screen for writing an impression review of one contact, whose uid comes from the "uid" extra.
 * onCreate looks the contact up through MesMsgManager, shows its avatar with rounded corners and
 * attaches an ImpressTextWatcher to the input. Submit rejects text made only of whitespace, then
 * posts an ImpressAssessReq; ImpressAssessListener handles the reply.
 */
package com.game.hl.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesContacts;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.ImpressAssessResp;
import com.game.hl.entity.requestBean.ImpressAssessReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImpressEvaluationActivity extends BaseActivity implements
		View.OnClickListener {
	private Button backButton;
	EditText contentText;
	TextView wordRemindText;
	private Button submitButton;
	private ImageView headImage;
	private String targetUid;
	private DisplayImageOptions imageOptions;
	private MesContacts targetContact;
	/**
	 * Passed to RoundedBitmapDisplayer as the corner radius, in pixels.
	 */
	int avatarRadius = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_impress_evaluation);

		MesMsgManager.getInstance().setContext(this);
		targetUid = getIntent().getStringExtra("uid");
		// The contact found here supplies the avatar URL through getHeader.
		targetContact = MesMsgManager.getInstance().getContactByUid(targetUid);
		// talk_pic_user is shown for an empty URI. Avatars are cached on disk but not in memory.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.talk_pic_user)
				.displayer(new RoundedBitmapDisplayer(avatarRadius))
				.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

		backButton = (Button) findViewById(R.id.back_btn);
		contentText = (EditText) findViewById(R.id.impress_eva_content);
		wordRemindText = (TextView) findViewById(R.id.impress_eva_word_remind);
		submitButton = (Button) findViewById(R.id.impress_eva_submit_btn);
		headImage = (ImageView) findViewById(R.id.impress_head_img);

		// Focus goes to the remind text, so the edit field does not start focused.
		wordRemindText.setFocusable(true);
		wordRemindText.setFocusableInTouchMode(true);
		wordRemindText.requestFocus();

		// Without a header URL, no load is started and the image view keeps its layout image.
		if (targetContact.getHeader() != null) {
			ImageLoader
					.getInstance()
					.displayImage(targetContact.getHeader(), headImage,
							imageOptions);
		}

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		contentText.addTextChangedListener(new ImpressTextWatcher(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.impress_eva_submit_btn:
			// The regex strips all whitespace only for this check: "  \n " becomes "", which shows
			// the toast and sends nothing.
			if ("".equals(contentText.getText().toString()
					.replaceAll("\\s*", ""))) {
				CommonUtils.showToast(mContext, "请输入你印象评价的内容");
				break;
			}
			// The text is sent as typed, with its whitespace kept.
			String content = contentText.getText().toString();
			String uid = targetUid;
			CommonUtils.logEvent(mContext, "点击印象评价按钮");
			showProgressHUD("");
			// The request carries the uid and the content, with null as its middle argument.
			MesDataManager.getInstance().requestData(mContext,
					new ImpressAssessReq(uid, null, content),
					ImpressAssessResp.class,
					new ImpressAssessListener(ImpressEvaluationActivity.this));

			break;
		default:
			break;
		}
	}
}
