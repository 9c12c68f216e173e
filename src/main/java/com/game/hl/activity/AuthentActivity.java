/*
 * Collects an application made of an avatar, birthday, gender, QQ number, selected tags and a
 * recorded voice clip, then sends them as a ServantApplyReq. onCreate binds the views and
 * listeners, creates the VoiceRecorder with the activity's handler and attaches an
 * AuthentPressToSpeakTouchListener to the speak button. The avatar comes back from ImagePicker in
 * onActivityResult as a PathInfo, which is kept in pathInfo until submit. Listening and submitting
 * both need hasRecording to be true and the recorder to have a file path. Playback state is held
 * in player, ad and the static isPlaying, and stopPlayback resets all three; onPause throws away
 * any recording still in progress.
 */
package com.game.hl.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.AppUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.util.VoiceRecorder;
import com.game.hl.R;
import com.game.hl.chat.AudioPlayer;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.data.PathInfo;
import com.game.hl.entity.reponseBean.ServantApplyResp;
import com.game.hl.entity.requestBean.ServantApplyReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;
import com.game.hl.view.DatePickerHelper;
import com.game.hl.view.ZCrop.ImagePicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.List;

public class AuthentActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Passed to the VoiceRecorder in onCreate.
	 */
	private Handler handler = new MessageHandler(this);
	private EditText qqInput;
	private CheckBox manCheck, womanCheck;
	private LinearLayout manLayout, womanLayout;
	private Button backButton, pressToSpeakButton, submitButton;
	private GridView tagGrid;
	private TagAdapter tagAdapter;
	/**
	 * Holds one flag per tag, in grid order; on submit each true entry becomes its 1-based
	 * position in the label id list.
	 */
	List<Boolean> tagSelections;
	View listenButton;
	TextView birthdayText;
	private DatePickerHelper birthdayPicker;
	SimpleDateFormat dateFormat;
	String birthday;
	private ImageView photoImage;
	View recordingContainer;
	ImageView micImage;
	TextView recordingHint;
	MediaPlayer player = null;
	VoiceRecorder voiceRecorder;
	ImageView pressToSpeakImage;
	private ImageView voiceIcon;
	int recordSeconds = 0;
	/**
	 * Must be true before the listen button plays anything and before submit goes ahead.
	 */
	boolean hasRecording = false;
	String contactInfo;

	PowerManager.WakeLock wakeLock;

	/**
	 * Filled in onCreate with the nine record_animate frames, in order.
	 */
	Drawable[] recordFrames;

	/**
	 * Decodes a file at a power-of-two sample size so both sides stay at or above 80 pixels.
	 * Returns null when the file is missing or cannot be decoded.
	 */
	@SuppressWarnings("deprecation")
	private static Bitmap loadScaledBitmap(String filePath) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the image size and allocates no pixels.
			opts.inJustDecodeBounds = true;
			FileInputStream boundsIn = new FileInputStream(filePath);
			try {
				BitmapFactory.decodeStream(boundsIn, null,
						opts);
			} finally {
				AppUtils.closeQuietly(boundsIn);
			}

			// If the bounds pass cannot read the image, BitmapFactory leaves outWidth and
			// outHeight at -1, the loop below does not run, and scale stays 1.
			int width = opts.outWidth;
			int height = opts.outHeight;
			System.out.println("图片真实高度" + height + "宽度" + width);
			int scale = 1;
			// Halves until another halving would drop a side below 80. For 1000x700: 500x350 gives
			// scale 2, 250x175 gives 4, 125x87 gives 8, then 62 is under 80, so the sample size is
			// 8.
			while (width / 2 >= 80 && height / 2 >= 80) {
				width /= 2;
				height /= 2;
				scale *= 2;
			}
			BitmapFactory.Options opts2 = new BitmapFactory.Options();
			opts2.inSampleSize = scale;
			// The second pass opens a new stream because the first one was read and closed in the
			// bounds pass.
			FileInputStream pixelsIn = new FileInputStream(filePath);
			try {
				bitmap = BitmapFactory.decodeStream(pixelsIn,
						null, opts2);
			} finally {
				AppUtils.closeQuietly(pixelsIn);
			}
			if (bitmap != null) {
				System.out.println("图片缩略图高度" + bitmap.getHeight() + "宽度"
						+ bitmap.getWidth());
			}
		} catch (FileNotFoundException e) {
			// a missing file yields null
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Frame animation shown on the voice icon while the clip plays; stopPlayback stops it.
	 */
	private AnimationDrawable ad = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.au_btn_press_to_listen:
			if (hasRecording) {
				// Because isPlaying is static, a clip already playing in any instance blocks a
				// second start.
				if (!isPlaying) {
					String path = voiceRecorder.getVoiceFilePath();
					File file = new File(path);
					if (file.exists()) {
						AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
						player = new MediaPlayer();
						// Follows the chat option: the speakerphone with the ring stream, or the
						// earpiece with MODE_IN_CALL and the voice-call stream.
						if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
							audioManager.setMode(AudioManager.MODE_NORMAL);
							audioManager.setSpeakerphoneOn(true);
							player.setAudioStreamType(AudioManager.STREAM_RING);
						} else {
							audioManager.setSpeakerphoneOn(false);
							audioManager.setMode(AudioManager.MODE_IN_CALL);
							player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
						}
						listenButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.authent_btn_listen_click));
						try {
							player.setDataSource(path);
							player.prepare();
							player.setOnCompletionListener(new PlaybackCompletionListener(this));
							// This is set only after setDataSource and prepare succeed; if either
							// throws, the empty catch leaves isPlaying false and nothing plays.
							isPlaying = true;
							player.start();
							voiceIcon.setImageResource(R.anim.voice_authent_listen_icon);
							ad = (AnimationDrawable) voiceIcon.getDrawable();
							ad.start();
						} catch (Exception e) {
						}
					}
				}
			} else {
				Toast.makeText(AuthentActivity.this, "请先录制语音", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.layout_authent_man:
			// Gender codes are "1" for the man layout and "2" for the woman layout; the field
			// starts at "2".
			gender = "1";
			manCheck.setChecked(true);
			womanCheck.setChecked(false);
			break;
		case R.id.layout_authent_woman:
			gender = "2";
			manCheck.setChecked(false);
			womanCheck.setChecked(true);
			break;
		case R.id.authent_submit:
			// The checks run in this order: avatar, at least one tag, a voice file path, a
			// finished recording, then the QQ text. The first one that fails shows a toast and
			// stops the submit.
			if (pathInfo == null) {
				Toast.makeText(AuthentActivity.this, "请设置头像", 0).show();
				break;
			}
			String tag = "";
			int selectedTagCount = 0;
			// Builds the 1-based ids of the selected tags. For selections [true, false, true] the
			// result is "1,3,", with a count of 2.
			for (int i = 1; i <= tagSelections.size(); i++) {
				if (tagSelections.get(i - 1).booleanValue()) {
					tag = tag + i + ",";
					selectedTagCount++;
				}
			}
			if (selectedTagCount <= 0) {
				Toast.makeText(AuthentActivity.this, "标签数量不能低于一个", 0).show();
				break;
			}
			File photo = new File(pathInfo.smallPath);
			String voicePath = voiceRecorder.getVoiceFilePath();
			if (CommonUtils.isBlank(voicePath)) {
				Toast.makeText(AuthentActivity.this, "请录制语音", 0).show();
				break;
			}
			if (!hasRecording) {
				Toast.makeText(AuthentActivity.this, "请录制语音", 0).show();
				break;
			}
			// Accepts any text of five or more characters; the content is not checked to be
			// digits.
			if (qqInput.getText().toString().equals("")
					|| qqInput.getText().toString().length() < 5) {
				Toast.makeText(AuthentActivity.this, "请输入正确的QQ号码", 0).show();
				break;
			}
			File voice = new File(voicePath);
			// Removes the trailing comma, so "1,3," becomes "1,3". The count check above makes
			// sure there is at least one comma to remove.
			String labelIds = tag.substring(0, tag.length() - 1);
			ServantApplyReq req = new ServantApplyReq(birthday, labelIds,
					gender, contactInfo, photo, voice, qqInput.getText().toString());
			// 开始认证的
			CommonUtils.logEvent(AuthentActivity.this, "点击立即认证按钮");
			// The progress dialog opens before the asynchronous request; the QQ text is given to
			// ApplyResponseListener as well.
			showProgressHUD("");
			MesDataManager.getInstance().requestData(this, req,
					ServantApplyResp.class,
					new ApplyResponseListener(this, qqInput.getText().toString()));

			break;
		case R.id.authent_data_btn:
			birthdayPicker.show(new BirthdayPickListener(this));
			break;
		case R.id.authent_photo_imag:
			// Offers two sources, album and camera, and PhotoSourceListener handles the choice.
			AlertDialog dialog = new AlertDialog.Builder(this).setItems(new String[] { "相册", "拍照" },
							new PhotoSourceListener(this)).create();
			if (!dialog.isShowing()) {
				dialog.show();
			}
			break;
		default:
			break;
		}
	}

	private PathInfo pathInfo;
	/**
	 * Static, so every instance of this activity shares it.
	 */
	private static boolean isPlaying = false;

	/**
	 * Resets the icon and the listen button, then stops and releases the player.
	 */
	public final void stopPlayback() {
		ad.stop();
		voiceIcon.setImageResource(R.drawable.authent_voice_playing);
		listenButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.authent_btn_listen_normal)); 
		if (player != null) {
			player.stop();
			player.release();
		}
		isPlaying = false;
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ImagePicker sees every result first; only request code 10 with RESULT_OK brings back the
		// PathInfo extra.
		ImagePicker.handleResult(this, requestCode, resultCode, data);

		if (requestCode == 10 && resultCode == RESULT_OK) {
			pathInfo = (PathInfo) data.getSerializableExtra("pathInfo");
			if (pathInfo != null) {
				Bitmap bitmap = loadScaledBitmap(pathInfo.smallPath);
				Bitmap bitmap1 = loadScaledBitmap(pathInfo.bigPath);
				// pathInfo has already taken the new value here, so if either file fails to
				// decode, submit uses the new paths while the old preview stays on screen.
				if (bitmap == null || bitmap1 == null) {
					return;
				}
				Log.i("dsasfsfsfsf", "bitmap.getWidth()" + bitmap.getWidth());
				Log.i("dsasfsfsfsf", "bitmap.getHeight()" + bitmap.getHeight());
				Log.i("dsasfsfsfsf", "bitmap1.getWidth()" + bitmap1.getWidth());
				Log.i("dsasfsfsfsf", "bitmap1.getHeight()"
						+ bitmap1.getHeight());
				Matrix matrix = new Matrix();
				int newWidth = bitmap.getWidth();
				int newHeight = bitmap.getHeight();
				// Crops the small image to a square of its shorter side, from the top-left corner,
				// with an identity matrix. For example, 120x90 becomes 90x90.
				newWidth = newWidth < newHeight ? newWidth : newHeight;
				Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, newWidth,
						newWidth, matrix, true);
				photoImage.setImageBitmap(newBitmap);
				photoImage.invalidate();
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {

		// Keeps exactly one box checked. CompoundButton calls the listener only when the state
		// actually changes, so the calls into each other stop after one round: unchecking man
		// checks woman and sets gender to "2".
		if (v == manCheck) {
			if (isChecked) {
				gender = "1";
				manCheck.setChecked(true);
				womanCheck.setChecked(false);
			} else {
				gender = "2";
				manCheck.setChecked(false);
				womanCheck.setChecked(true);
			}
		}
		if (v == womanCheck) {
			if (isChecked) {
				gender = "2";
				manCheck.setChecked(false);
				womanCheck.setChecked(true);
			} else {
				gender = "1";
				manCheck.setChecked(true);
				womanCheck.setChecked(false);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authent);
		SystemConfigManager.getInstance().refrushConfigFromLocal();
		MesMsgManager.getInstance().setContext(this);

		recordFrames = new Drawable[] {
				getResources().getDrawable(R.drawable.record_animate_01),
				getResources().getDrawable(R.drawable.record_animate_02),
				getResources().getDrawable(R.drawable.record_animate_03),
				getResources().getDrawable(R.drawable.record_animate_04),
				getResources().getDrawable(R.drawable.record_animate_05),
				getResources().getDrawable(R.drawable.record_animate_06),
				getResources().getDrawable(R.drawable.record_animate_07),
				getResources().getDrawable(R.drawable.record_animate_08),
				getResources().getDrawable(R.drawable.record_animate_09) };
		// 写入刚进来的状态
		PrefUtils.putString("auth_state", "0");
		birthdayPicker = new DatePickerHelper(this,
				MesUser.getInstance().getBirthday());
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		recordingContainer = findViewById(R.id.recording_container);
		backButton = (Button) findViewById(R.id.back_btn);// 返回按钮
		pressToSpeakButton = (Button) findViewById(R.id.au_btn_press_to_speak); 
		pressToSpeakImage = (ImageView) findViewById(R.id.au_btn_press_to_speak_image); 
		voiceIcon = (ImageView) findViewById(R.id.iv_voice);
		listenButton = findViewById(R.id.au_btn_press_to_listen);// 试听按钮
		submitButton = (Button) findViewById(R.id.authent_submit);// 提交按钮
		photoImage = (ImageView) findViewById(R.id.authent_photo_imag);// 照片
		birthdayText = (TextView) findViewById(R.id.authent_data_btn);// 生日
		qqInput = (EditText) findViewById(R.id.authent_qq_btn);// qq号码
		manCheck = (CheckBox) findViewById(R.id.authent_ck_man);// 男选择按钮
		womanCheck = (CheckBox) findViewById(R.id.authent_ck_woman);// 女选择按钮
		manLayout = (LinearLayout) findViewById(R.id.layout_authent_man);// 男含文字
		womanLayout = (LinearLayout) findViewById(R.id.layout_authent_woman);// 女含文字
		tagGrid = (GridView) findViewById(R.id.girl_tag_list);////标签gridview
		tagAdapter = new TagAdapter(this, this, SystemConfigManager.getInstance().labelList);
		tagGrid.setAdapter(tagAdapter);
		// When the stored birthday is an empty string, both the label and the submitted value fall
		// back to 1988-08-08.
		if ("".equals(MesUser.getInstance().getBirthday())) {
			birthdayText.setText("1988-08-08");
			birthday = "1988-08-08";
		} else {
			birthdayText.setText(MesUser.getInstance().getBirthday());
			birthday = MesUser.getInstance().getBirthday();
		}
		backButton.setOnClickListener(new BackClickListener(this));
		voiceRecorder = new VoiceRecorder(handler);
		pressToSpeakButton.setOnTouchListener(new AuthentPressToSpeakTouchListener(
				this));
		submitButton.setOnClickListener(this);
		listenButton.setOnClickListener(this);
		tagGrid.setOnItemClickListener(this);
		birthdayText.setOnClickListener(this);
		photoImage.setOnClickListener(this);
		manLayout.setOnClickListener(this);
		womanLayout.setOnClickListener(this);
		manCheck.setOnCheckedChangeListener(this);
		womanCheck.setOnCheckedChangeListener(this);

		// Only created here; onPause releases it when it is held.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "info_girl_head_animation");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		tagAdapter.getItem(position);
	}
	String gender = "2";

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing a reference-counted wake lock that is not held throws, so the code checks
		// first.
		if (wakeLock.isHeld())
			wakeLock.release();
		// Stops the shared AudioPlayer if it is still playing when the screen is left.
		if (AudioPlayer.isPlaying && AudioPlayer.player != null) {
			AudioPlayer.player.stop();
		}
		try {
			// Throws away an unfinished recording and hides its overlay; any exception from the
			// recorder is ignored.
			if (voiceRecorder.isRecording()) {
				voiceRecorder.discardRecording();
				recordingContainer.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}

	}

}
