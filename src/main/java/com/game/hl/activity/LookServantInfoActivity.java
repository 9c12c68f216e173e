/*
 * Shows the profile of the user whose id arrives as the "uid" intent extra: header image, name,
 * age, level, labels, status, signature, rates, a voice clip, and up to three photo and three
 * video thumbnails. onCreate wires the views and popups, then sends a ServantInfoReq whose
 * listener receives the response. Photos and videos are read from the local database by that uid
 * and reloaded when the photo or video list screens return RESULT_OK. The chat buttons choose
 * between a resting-state dialog, starting a chat, finishing, or opening PayMoneyActivity, based
 * on the servant's online state, the stored contact and whether the screen was opened from a chat.
 * Voice playback shares mediaPlayer, the static voicePlaying flag and voiceAnimation, and
 * resetVoice puts all three back to idle.
 */
package com.game.hl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.game.hl.R;
import com.game.hl.chat.AudioPlayer;
import com.game.hl.data.MesContacts;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.Photo;
import com.game.hl.entity.Video;
import com.game.hl.entity.reponseBean.BuyPhotoResp;
import com.game.hl.entity.reponseBean.BuyVedioResp;
import com.game.hl.entity.reponseBean.Servant;
import com.game.hl.entity.reponseBean.ServantInfoResp;
import com.game.hl.entity.requestBean.BuyPhotoReq;
import com.game.hl.entity.requestBean.BuyVedioReq;
import com.game.hl.entity.requestBean.ServantInfoReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.popup.BuyInfoPopup;
import com.game.hl.popup.FinishPayPopup;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;
import com.game.hl.view.normal.PromptDialog;
import com.game.hl.view.pulltozoomview.PullToZoomScrollViewEx;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the clicks of every view that onCreate registers with setOnClickListener(this), and
 * dispatches them by view id in onClick.
 */
public class LookServantInfoActivity extends BaseActivity implements View.OnClickListener {

	private PullToZoomScrollViewEx scrollView;
	private LinearLayout photoMoreLayout;		//更多按钮
	private LinearLayout videoMoreLayout;		//更多按钮
	TextView photoTitleView;
	TextView videoTitleView;
	private FinishPayPopup photoZoomHelper;		//图片预览
	 BuyInfoPopup bottomZoomHelper;			//弹出框
	/**
	 * onKeyDown reads both flags so the back key closes an open popup before it leaves the screen.
	 */
	boolean photoZoomOpen = false;				//标示图片是否打开
	boolean bottomZoomOpen = false;				//标示底部是否打开
	private DisplayImageOptions photoOptions;
	private DisplayImageOptions videoOptions;
	private DisplayImageOptions authOptions;

	MediaPlayer mediaPlayer = null;				// 播放语音
	/**
	 * Static, so its value is shared by every instance of this activity. A voice click starts
	 * playback when it is false and stops it through resetVoice when it is true.
	 */
	private static boolean voicePlaying = false; // 是否有播放动画
	private AnimationDrawable voiceAnimation = null;//语音播放动画
	
	private int authLabelHeight;				//认证标签的高度
	
	private Button backButton;				//返回键
	private Button nextButton;				//下一位
	private Button talkButton;				//申请聊天按钮
	private Button impressButton;			//印象按钮
	/**
	 * Set in onCreate to a third of the screen width minus the dpToPx value for 50. With a 1080 px
	 * screen and a value of 150, each cell is (1080 - 150) / 3 = 310 px.
	 */
	private int itemSize;   //格子大小
	String userId;			//uid
	/**
	 * onCreate overwrites the "0" default with the "fromchat" extra, which is null when the extra
	 * is absent. Null hides nothing and can show the guide. For a contact that can already talk,
	 * null starts a chat, while any non-null value finishes this screen.
	 */
	private String fromChat = "0";  //是否从聊天界面进入，非null代表从chat过来
	
	private ImageView voiceIcon;			//语音图标
	private TextView voiceLengthView;		//语音时长
	private LinearLayout voiceLayout;		//语音播放layout
	
	private TextView nameView;			//名字
	private ImageView authLabelView;			//认证标签
	
	PromptDialog dialog;  //提示对话框
	
	private RelativeLayout guideLayout;
	private View guideBotView;
	private View guideMidTalkView;
	private LinearLayout guideMidLayout;
	
	/**
	 * Read by uid in onCreate and read again after a successful payment result. When it is null,
	 * both chat buttons go straight to PayMoneyActivity.
	 */
	MesContacts contact;    // 男用户对女用户的申请聊天
  Servant servant;
	
	/**
	 * Shown instead of any chat or payment step when the servant's online_state is "1".
	 */
	private void showNoTalkDialog(){
		dialog = new PromptDialog(mContext, "友情提示", "人家现在不方便啦\n晚些再来嘛");
		dialog.setSureText("好的");
		dialog.setSureListener(new DismissClickListener(this));
		dialog.show();
	}
	
	/** Id of the VIP photo / video the buy popup is open for (set by the click listeners). */
	String pendingPhotoId;
	/**
	 * Package-private, like buyPhoto and buyVideo, so other classes in this package can read and
	 * set them.
	 */
	String pendingVideoId;
	String photoBuyState="1";
	String videoBuyState="1";
	
	//请求服务器，购买照片
	void buyPhoto(String fid, String price) {
		// The HUD is shown before the request. The listener is built with the same id and price,
		// so it still has them when the response arrives.
		showProgressHUD("");
		// The listener receives this activity, which it needs to act on the screen when the
		// response comes back.
		MesDataManager.getInstance().requestData(this, new BuyPhotoReq(fid, price), BuyPhotoResp.class, new BuyPhotoListener(this, fid, price));
	}
	
	//请求服务器，购买视频
	void buyVideo(String vid, String price) {
		// Logs an event before the request, then proceeds exactly as buyPhoto does.
		CommonUtils.logEvent(mContext,"发起购买视频");
		showProgressHUD("");
		MesDataManager.getInstance().requestData(this, new BuyVedioReq(vid, price), BuyVedioResp.class, new BuyVideoListener(this, vid, price));
	}
	
	//重置语音播放动态
	public final void resetVoice() {
		// Callers in onClick and onStop release mediaPlayer and set it to null before they call
		// this method. The stop and release below therefore run only when the player is still
		// held.
		if(null != voiceAnimation){
			voiceAnimation.stop();
		}
		voiceIcon.setImageResource(R.drawable.sound_0_small);
		voiceLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_bg));
		if(null != mediaPlayer){
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		voicePlaying = false;
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
	}

	//从数据库读取照片
	public static ArrayList<Photo> loadPhotos(String sid) {
		// Never returns null. If the query throws, the trace is printed and whatever rows were
		// collected so far are returned, which may be none.
		ArrayList<Photo> list = new ArrayList<Photo>();
		try {
			// Matches rows whose sid column equals the given id. The method is static and touches
			// no activity state.
			List<?> photoList = new Select().all().from(Photo.class).where("sid = ?", sid).execute();
			for (Object photo : photoList) {
				list.add((Photo) photo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	//从数据库读取视频
	public static ArrayList<Video> loadVideos(String sid) {
		// Same contract as loadPhotos, applied to the Video table.
		ArrayList<Video> list = new ArrayList<Video>();
		try {
			List<?> videosList = new Select().all().from(Video.class).where("sid = ?", sid).execute();
			for (Object video : videosList) {
				list.add((Video) video);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	//绑定个人详情数据
	public final void bindServantInfo(ServantInfoResp resp) {
		ImageView headView = (ImageView) findViewById(R.id.iv_zoom);
		CommonUtils.dpToPx(mContext, 70.0F);
		// The header image is cached on disk only, not in memory. RGB_565 uses 2 bytes per pixel
		// instead of the 4 bytes of ARGB_8888, and EXACTLY scales the image to the view's size.
		ImageLoader.getInstance().displayImage(resp.data.user_head, headView,
				new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.EXACTLY)
						.build());
		
		TextView nameTextView = (TextView) findViewById(R.id.name_info);
		nameTextView.setText(resp.data.user_nname);
		nameView.setText(resp.data.user_nname);
		
		TextView ageTextView = (TextView) findViewById(R.id.age_info);
		java.util.Calendar c = java.util.Calendar.getInstance();  
		int year = c.get(java.util.Calendar.YEAR);
		String birthday = resp.data.birthday;
		// Only the part before the first "-" is read, as the birth year. Age is the current year
		// minus that year, and 0 when the birth year is not before the current year or is no number.
		String [] needBirthday = birthday.split("-");
		int age = 0;
		try {
			age = year - Integer.valueOf(needBirthday[0]) > 0 ? year - Integer.valueOf(needBirthday[0]) : 0;
		} catch (NumberFormatException e) {
		}
		ageTextView.setText(String.valueOf(age));
		
		ImageView sexImage = (ImageView) findViewById(R.id.sex_info);
		String usex = resp.data.sex;
		// Any value other than "1" shows the female label, including an empty value.
		if(usex.equals("1")) {
			sexImage.setBackgroundResource(R.drawable.spe_age_lable_male);
		}else {
			sexImage.setBackgroundResource(R.drawable.spe_age_lable_female);
		}
		
		TextView cityTextView = (TextView) findViewById(R.id.location_info);
		cityTextView.setText(resp.data.location);
	
		ImageView levelTextView = (ImageView) findViewById(R.id.level_info_img);
		// The level string is used directly as an index into level_female_img, so "3" selects
		// level_female_img[3]. A null or empty level selects index 0.
		if(resp.data.level != null && !resp.data.level.equals("")){
			int level = Integer.parseInt(resp.data.level);
			levelTextView.setImageDrawable(getResources().getDrawable(SystemConfigManager.getInstance().level_female_img[level]));
		}else {
			levelTextView.setImageDrawable(getResources().getDrawable(SystemConfigManager.getInstance().level_female_img[0]));
		}
		
		LinearLayout layoutRoot = (LinearLayout)findViewById(R.id.label_layout);  
        // Clearing the layout first means a second bind replaces the labels instead of adding to
        // them.
        layoutRoot.removeAllViews(); // clear,  
        ArrayList<String> labels = new ArrayList<String>();
        // Each label id is compared with every configured label id, and each match adds that
        // label's name, keeping the order of the ids. Ids with no configured match add nothing.
        for(int i = 0; i < resp.data.label.size(); i++){
			for(int j = 0; j < SystemConfigManager.getInstance().labelList.size(); j++){
				if(servant.label.get(i).equals(SystemConfigManager.getInstance().labelList.get(j).id)){
					labels.add(SystemConfigManager.getInstance().labelList.get(j).name);
				}
			}
		}
        
        int length = Math.min(3, labels.size()); //只显示前3个标签
        for(int i = 0; i < length; i++){
        	String l = labels.get(i);
            LayoutInflater inflater = LayoutInflater.from(this);  
            // Each of the up to three names gets its own inflated user_label_item view.
            View centerView = inflater.inflate(R.layout.user_label_item, null);
            TextView labelTV = (TextView) centerView.findViewById(R.id.item);  
            labelTV.setText(l);  
            layoutRoot.addView(centerView);  
		}

		if(resp.data.voice_length != null && !resp.data.voice_length.equals("")){
			// Appends a double quote mark to the length, so "12" is shown as 12".
			voiceLengthView.setText(resp.data.voice_length + "\"");
		}
		
		
		//在线状态
		ImageView onlineStateInfo = (ImageView) findViewById(R.id.online_status_text_info);
		String onlineState = resp.data.online_state;
		// "1" shows the resting badge and "2" hides the badge. Any other non-empty value shows the
		// chatting badge. A null or empty state leaves the view as the layout defines it.
		if(onlineState != null && !onlineState.equals("")){
			if(onlineState.equals("1")){    //休息中
				onlineStateInfo.setVisibility(View.VISIBLE);
				onlineStateInfo.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_resting));
			}else if(onlineState.equals("2")){   //隐身  
				onlineStateInfo.setVisibility(View.GONE);
			}else {
				onlineStateInfo.setVisibility(View.VISIBLE);
				onlineStateInfo.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_chatting));
			}
		}

		TextView signTextView = (TextView) findViewById(R.id.sign_info);
		// A null or empty signature falls back to the fixed greeting.
		if("".equals(resp.data.sign) || resp.data.sign == null) {
			signTextView.setText("Hi，我是您的嘤嘤专属天使，快来找我吧！");
		}else{
			signTextView.setText(resp.data.sign);
		}
		
		TextView orderRate = (TextView) findViewById(R.id.order_rating_info);
		orderRate.setText("接单率:" + resp.data.order_rating);
		TextView goodRate = (TextView) findViewById(R.id.good_rating_info);
		goodRate.setText("好评率:" + resp.data.good_rating);
		
		// authOptions shows the auth_label drawable while the image loads and when the URL is
		// empty.
		ImageLoader.getInstance().displayImage(resp.data.auth_label, authLabelView, authOptions);	

	}
	
	//绑定照片到view
	public final void showPhotos(ArrayList<Photo> photos) {
		// Only the first three items fill the fixed slots photo_one to photo_three. When there are
		// fewer photos, the remaining slots keep whatever they showed before.
		int size = photos.size();
		int length = Math.min(3, size);
		for (int i = 0; i < length; i++) {
			ImageView imageView = null;
			switch (i) {
			case 0:
				imageView = (ImageView) findViewById(R.id.photo_one);
				break;
			case 1:
				imageView = (ImageView) findViewById(R.id.photo_two);
				break;
			case 2:
				imageView = (ImageView) findViewById(R.id.photo_three);
				break;
			default:
				return;
			}

			final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			// Each slot is made a square of itemSize on both sides.
			layoutParams.width = itemSize;
			layoutParams.height = itemSize;
			final Photo photo = photos.get(i);
			ImageLoader.getInstance().displayImage(photo.getThumburl(), imageView, photoOptions);
			// The listener gets both the tapped photo and the whole list.
			imageView.setOnClickListener(new PhotoClickListener(this, photo,photos));
		}

	}
	
	 //绑定视频到view
		public final void showVideos(ArrayList<Video> videos) {
			// Fills video_one to video_three under the same three-slot limit as showPhotos. The
			// listener here receives only the tapped video.
			int size = videos.size();
			int length = Math.min(3, size);
			for (int i = 0; i < length; i++) {
				ImageView imageView = null;
				switch (i) {
				case 0:
					imageView = (ImageView) findViewById(R.id.video_one);
					break;
				case 1:
					imageView = (ImageView) findViewById(R.id.video_two);
					break;
				case 2:
					imageView = (ImageView) findViewById(R.id.video_three);
					break;
				default:
					return;
				}

				final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
				layoutParams.width = itemSize;
				layoutParams.height = itemSize;
				final Video video = videos.get(i);
				ImageLoader.getInstance().displayImage(video.getImg(), imageView, videoOptions);
				imageView.setOnClickListener(new VideoClickListener(this, video));
			}

		}
	
	//视图跳转回调处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result code 1 from the payment screen (request 100) re-reads the contact (a paid robot is
		// one now) and opens the head preview.
		// photoZoomOpen is set so the back key closes it before leaving.
		switch (resultCode) {
		case 1:   //申请聊天 回来成功
			if(requestCode == 100){
				contact = MesMsgManager.getInstance().getContactByUid(userId);
				photoZoomHelper.showHead(servant.user_head);
				photoZoomOpen = true;
			}
			break;
		}
		
		// This switch runs after the result-code switch, so every result is checked against both.
		// A RESULT_OK from the photo list (request 99) or the video list (request 98) reloads that
		// section from the database.
		switch (requestCode) {
		case 99:
			if(resultCode == Activity.RESULT_OK){
				showPhotos(loadPhotos(userId));
			}
			break;
		case 98:
			if(resultCode == Activity.RESULT_OK){
				showVideos(loadVideos(userId));
			}
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back_btn:// 返回
			finish();
		break;
		// Any of the four guide views hides all four and stores "guide_find_info", which makes
		// onCreate skip the guide on later visits.
		case R.id.guide_find_info:
			guideLayout.setVisibility(View.GONE);
			guideBotView.setVisibility(View.GONE);
			guideMidTalkView.setVisibility(View.GONE);
			guideMidLayout.setVisibility(View.GONE);
			PrefUtils.setBoolean("guide_find_info", true);
			break;
		case R.id.guide_find_info_bot:
			guideLayout.setVisibility(View.GONE);
			guideBotView.setVisibility(View.GONE);
			guideMidTalkView.setVisibility(View.GONE);
			guideMidLayout.setVisibility(View.GONE);
			PrefUtils.setBoolean("guide_find_info", true);
			break;
		case R.id.guide_find_info_mid:
			guideLayout.setVisibility(View.GONE);
			guideBotView.setVisibility(View.GONE);
			guideMidTalkView.setVisibility(View.GONE);
			guideMidLayout.setVisibility(View.GONE);
			PrefUtils.setBoolean("guide_find_info", true);
			break;
		// Dismisses the guide in the same way, then runs the same chat flow as
		// find_apply_for_talk.
		case R.id.guide_find_info_mid_talk: //申请聊天
			CommonUtils.logEvent(mContext,"点击开始聊天按钮");
			guideLayout.setVisibility(View.GONE);
			guideBotView.setVisibility(View.GONE);
			guideMidTalkView.setVisibility(View.GONE);
			guideMidLayout.setVisibility(View.GONE);
			PrefUtils.setBoolean("guide_find_info", true);
			
			// Stops any running voice clip before leaving for the chat or payment screen.
			if(mediaPlayer != null){
				mediaPlayer.release();
				mediaPlayer = null;
				resetVoice();
			}
			
			// servant stays null until the profile has been bound, so a tap before that does
			// nothing.
			if(servant == null) break;
			if(servant.online_state.equals("1")){   //如果是休息中
				showNoTalkDialog();
			}else {
				// A null contact opens payment. A contact that can talk starts a chat, or finishes
				// this screen when it was opened from a chat. Any other contact opens payment
				// under request 100, which onActivityResult handles.
				if(contact != null){
					if(fromChat == null) {
						if(contact.isTalkState()){
							MesMsgManager.getInstance().startChat(servant.uid);
						}else{
							intent = new Intent();
							intent.setClass(mContext, PayMoneyActivity.class);
							intent.putExtra("u_id", servant.uid);
							startActivityForResult(intent, 100);
						}
					}else{
						if(contact.isTalkState()){
							finish();
						}else{
							intent = new Intent();
							intent.setClass(mContext, PayMoneyActivity.class);
							intent.putExtra("u_id", servant.uid);
							startActivityForResult(intent, 100);
						}
					}
				}else {
					intent = new Intent();
					intent.setClass(mContext, PayMoneyActivity.class);
					intent.putExtra("u_id", servant.uid);
					startActivityForResult(intent, 100);
				}
			}
			break;
		case R.id.find_apply_for_talk: //申请聊天
			if (servant != null) {
				CommonUtils.logEvent(mContext,"点击申请聊天按钮");
				
				if(mediaPlayer != null){
					mediaPlayer.release();
					mediaPlayer = null;
					resetVoice();
				}
				
				if(servant.online_state.equals("1")){   //如果是休息中
					showNoTalkDialog();
				}else {
					if(contact != null){
						if(fromChat == null) {
							if(contact.isTalkState()){
								MesMsgManager.getInstance().startChat(servant.uid);
							}else{
								intent = new Intent();
								intent.setClass(mContext, PayMoneyActivity.class);
								intent.putExtra("u_id", servant.uid);
								startActivityForResult(intent, 100);
							}
						}else{
							if(contact.isTalkState()){
								finish();
							}else{
								intent = new Intent();
								intent.setClass(mContext, PayMoneyActivity.class);
								intent.putExtra("u_id", servant.uid);
								startActivityForResult(intent, 100);
							}
						}
					}else {
						intent = new Intent();
						intent.setClass(mContext, PayMoneyActivity.class);
						intent.putExtra("u_id", servant.uid);
						startActivityForResult(intent, 100);
					}
				}
			}	
		
			break;
		case R.id.find_impress_list://查看印象
			if (servant != null) {
				CommonUtils.logEvent(mContext,"点击印象评价按钮");
				intent = new Intent();
				intent.setClass(mContext, LookServantEvaluateActivity.class);
				// The evaluation screen receives the servant's uid under the key "sid".
				intent.putExtra("sid", servant.uid);
				startActivity(intent);
			}
			break;
		case R.id.photo_more_btn: // 更多按钮
			if(servant == null) break;
			CommonUtils.logEvent(mContext,"点击相册更多按钮");
			// A count that is empty or "0" only shows a toast.
			if(TextUtils.isEmpty(servant.photos_count) || servant.photos_count.equals("0")){
				Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
			}else{
				// Disabled so a second tap can't launch the list twice. onResume enables it again.
				photoMoreLayout.setClickable(false);
				intent = new Intent(this, PhotoListActivity.class);
				intent.putExtra("uid", userId);
				// Request 99 makes onActivityResult reload the photos when the list returns
				// RESULT_OK.
				startActivityForResult(intent, 99);
			}
			
			break;
		case R.id.video_more_btn:  //video更多按钮
			if(servant == null) break;
			CommonUtils.logEvent(mContext,"点击视频更多按钮");
			if(TextUtils.isEmpty(servant.videos_count) || servant.videos_count.equals("0")){
				Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
			}else{
				videoMoreLayout.setClickable(false);
				intent = new Intent(this, VideoListActivity.class);
				intent.putExtra("uid", userId);
				// Request 98 makes onActivityResult reload the videos when the list returns
				// RESULT_OK.
				startActivityForResult(intent, 98);
			}
			
			break;
		case R.id.find_info_voice:  //语音层
			if(servant != null) {
				// A tap while a clip is playing stops it. A tap with no clip playing starts one,
				// but only when show_voice is non-empty.
				if(!voicePlaying){
					String voiceUrl = servant.show_voice;
					if(voiceUrl != null && !voiceUrl.equals("")){
						AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						voiceLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_bg));
						
						mediaPlayer = new MediaPlayer();
		                // Follows the speaker setting in the chat SDK's options. With the speaker
		                // on, playback uses normal mode, the speakerphone and the ring stream.
		                // Otherwise it uses in-call mode and the voice-call stream, which plays
		                // through the earpiece.
		                if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
		                    audioManager.setMode(AudioManager.MODE_NORMAL);
		                    audioManager.setSpeakerphoneOn(true);
		                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		                } else {
		                    audioManager.setSpeakerphoneOn(false);
		                    audioManager.setMode(AudioManager.MODE_IN_CALL);
		                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		                }
		                
						try {
							mediaPlayer.setDataSource(voiceUrl);
							// prepare() is the synchronous form, so start runs only once the
							// source is ready.
							mediaPlayer.prepare();
							mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
							// The flag is set before start, so a second tap while the clip plays
							// is treated as a stop.
							voicePlaying = true;
							mediaPlayer.start();
							voiceIcon.setImageResource(R.anim.voice_authent_listen_small);
							voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
							voiceAnimation.start();
						} catch (Exception e) {
							e.printStackTrace();
							mediaPlayer.release();
							mediaPlayer = null;
							resetVoice();
							Toast.makeText(this, "语音播放失败", Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					resetVoice();
				}
			}
				
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_servant_info);
		// Computed before any grid is shown, because showPhotos and showVideos size their cells
		// from itemSize.
		int cellSize = (int) ((CommonUtils.getScreenWidth(this) - CommonUtils.dpToPx(this, 50.0F)) / 3.0F);
		itemSize = cellSize;

		MesMsgManager.getInstance().setContext(LookServantInfoActivity.this);

		userId = getIntent().getStringExtra("uid");
		fromChat = getIntent().getStringExtra("fromchat");
		
		// A null uid or an unknown contact leaves contact null, and the chat buttons then go to
		// payment.
		contact = MesMsgManager.getInstance().getContactByUid(userId);
		
		scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
		int mScreenWidth = CommonUtils.getScreenWidth(mContext);
		// 定义Header的时候，必须要指定高度
		LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(mScreenWidth, mScreenWidth);
		scrollView.setHeaderLayoutParams(localObject);
		//调整其大小
		scrollView.reset();

		photoMoreLayout = (LinearLayout) findViewById(R.id.photo_more_btn);
		photoMoreLayout.setOnClickListener(this);
		
		videoMoreLayout = (LinearLayout)findViewById(R.id.video_more_btn);
		videoMoreLayout.setOnClickListener(this);
		
		//标题个数
		photoTitleView = (TextView) findViewById(R.id.photo_title);
		// Both titles start with a count of 0, rendered in colour through Html.fromHtml.
		String photoTitle = "相册（<font color='#E74B67' >" + "0" + "</font>）";
		photoTitleView.setText(Html.fromHtml(photoTitle));
		videoTitleView = (TextView) findViewById(R.id.video_title);
		String videoTitle = "视频（<font color='#E74B67' >" + "0" + "</font>）";
		videoTitleView.setText(Html.fromHtml(videoTitle));
		
		RelativeLayout upView = (RelativeLayout) findViewById(R.id.upViews);	//最顶部view
		//图片预览
		photoZoomHelper = new FinishPayPopup(mContext, upView);
		//选择支付金额
		bottomZoomHelper = new BuyInfoPopup(mContext, upView);

		backButton = (Button) findViewById(R.id.back_btn);
		
		nextButton = (Button) findViewById(R.id.find_next_btn);
		
		talkButton = (Button) findViewById(R.id.find_apply_for_talk);
		
		impressButton = (Button) findViewById(R.id.find_impress_list);
		
		nextButton.setVisibility(View.GONE);//隐藏下一位
		
		
		nameView = (TextView) findViewById(R.id.find_info_title_name);
		voiceLayout = (LinearLayout) findViewById(R.id.find_info_voice);//语音播放layout
		
		authLabelView = (ImageView) findViewById(R.id.auth_label_info); //认证标签
		
		voiceIcon = (ImageView) findViewById(R.id.iv_voice);
		voiceLengthView = (TextView) findViewById(R.id.iv_text);
		
		guideLayout = (RelativeLayout) findViewById(R.id.guide_find_info);
		guideBotView = findViewById(R.id.guide_find_info_bot);
		guideMidTalkView = findViewById(R.id.guide_find_info_mid_talk);
		guideMidLayout = (LinearLayout) findViewById(R.id.guide_find_info_mid);
		// The guide is shown only when the screen was not opened from a chat and the guide has not
		// been dismissed before.
		if(fromChat == null && !PrefUtils.getBoolean("guide_find_info")){
			guideLayout.setVisibility(View.VISIBLE);
			guideBotView.setVisibility(View.VISIBLE);
			guideMidTalkView.setVisibility(View.VISIBLE);
			guideMidLayout.setVisibility(View.VISIBLE);
		}
		
		photoOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.date_default_photo)
				.showImageForEmptyUri(R.drawable.date_default_photo).resetViewBeforeLoading(true)
				.cacheOnDisk(true).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).displayer(new RoundedBitmapDisplayer(20)).build();
		videoOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.date_default_video)
				.showImageForEmptyUri(R.drawable.date_default_video).resetViewBeforeLoading(true)
				.cacheOnDisk(true).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).displayer(new RoundedBitmapDisplayer(20)).build();
		authOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.auth_label)
				.showImageForEmptyUri(R.drawable.auth_label).resetViewBeforeLoading(true).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
		
		// The drawable is decoded only to read its pixel height. The width is height * 174 / 67,
		// multiplied before the integer division, so a height of 67 gives 174 and a height of 40
		// gives 6960 / 67 = 103.
		Bitmap authLabel = BitmapFactory.decodeResource(this.getResources(), R.drawable.auth_label);
		authLabelHeight = authLabel.getHeight();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) authLabelView.getLayoutParams();
		layoutParams.height = authLabelHeight;
		layoutParams.width = authLabelHeight * 174 / 67;
		authLabelView.setLayoutParams(layoutParams);

		final String uid = userId;
		// The HUD is shown before the profile request. The listener gets this activity and the uid
		// that was requested.
		showProgressHUD("");
		MesDataManager.getInstance().requestData(this, new ServantInfoReq(uid), ServantInfoResp.class,
				new ServantInfoTaskListener(this, uid));

		photoZoomHelper.attachDismissListener();   //照片预览销毁监听
		bottomZoomHelper.attachDismissListener();			//选择支付按钮 初始化界面
		backButton.setOnClickListener(this);	//返回键
		guideLayout.setOnClickListener(this);
		guideBotView.setOnClickListener(this);
		guideMidTalkView.setOnClickListener(this);
		guideMidLayout.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);
		talkButton.setOnClickListener(this);
		impressButton.setOnClickListener(this);
		
		// The photo preview and the buy popup each get their own listener bound to this activity.
		photoZoomHelper.setListener(new ServantInfoActionListener(LookServantInfoActivity.this));
		bottomZoomHelper.setListener(new ServantInfoDialogListener(LookServantInfoActivity.this));
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed. It closes the photo preview first, then the bottom
		// popup, and finishes the screen only when neither is open. Other keys go to the
		// superclass.
		boolean consumed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(photoZoomOpen) {
				photoZoomOpen = false;
				photoZoomHelper.dismiss();
			}else if(bottomZoomOpen) {
				bottomZoomOpen = false;
				bottomZoomHelper.dismiss();
			}else {
				finish();
			}
			break;
		default:
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the shared AudioPlayer when it is playing, so its audio does not continue while
		// this screen is paused.
		if(AudioPlayer.isPlaying && AudioPlayer.player != null) {
			AudioPlayer.player.stop();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Enables the "more" buttons again after the list screens disabled them on launch.
		photoMoreLayout.setClickable(true);
		videoMoreLayout.setClickable(true);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Releases the voice player and resets the voice view when the screen is no longer
		// visible, so the clip does not keep playing in the background.
		if(null != mediaPlayer){
			mediaPlayer.release();
			mediaPlayer = null;
			resetVoice();
		}
	}
	
}
