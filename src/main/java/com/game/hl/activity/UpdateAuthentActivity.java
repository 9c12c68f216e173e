/*
 * Lets the user fill in an authentication profile (a square photo, a recorded voice clip, tags
 * chosen from a grid, a birthday and a QQ number) and sends it through MesDataManager as an
 * UpdateServantReq. onCreate binds the views, fills in birthday and QQ from MesUser, fetches the
 * current show photo on a background thread and attaches the listeners. voiceRecorder is built on
 * the activity's handler, and its file path is read back both to play the clip and to submit it.
 * onActivityResult shows a picked photo and stores its PathInfo, which submit later reads for the
 * photo file. onPause releases the wake lock, stops AudioPlayer and discards any recording still
 * in progress.
 */
package com.game.hl.activity;

import android.app.Activity;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.util.VoiceRecorder;
import com.game.hl.R;
import com.game.hl.chat.AudioPlayer;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.data.PathInfo;
import com.game.hl.entity.reponseBean.UpdateServantResp;
import com.game.hl.entity.requestBean.UpdateServantReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.DatePickerHelper;
import com.game.hl.view.ZCrop.ImagePicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 我的仙女认证页面
 */
public class UpdateAuthentActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private Button backButton;
	private Button pressToSpeakButton;
	ImageView pressToSpeakImage;

    private GridView tagGrid;
    private LabelGridAdapter tagAdapter;
	private ImageView photoImage;
	private TextView qqText;
	TextView birthdayText;
    private Button submitButton;
	
	/**
	 * Birthday string sent on submit; onCreate seeds it from MesUser, or from the shown default
	 * when that is empty.
	 */
	String birthday;
	String region;
	private File voiceFile;
	private File photoFile;
	/**
	 * Null until the picker returns a result. The background profile-photo load checks it so that
	 * it does not cover a photo picked meanwhile.
	 */
	private PathInfo pathInfo = null;
	int tagCount = 0;
	
	VoiceRecorder voiceRecorder;
	// ----------- 音乐
	 private ImageView voiceImage;
	 /**
	  * Gates playback, and decides on submit whether the recorded file is attached or voiceFile is
	  * set to null.
	  */
	 boolean hasVoice = false;
	 MediaPlayer mediaPlayer = null;// 语音播放
     private AnimationDrawable voiceAnimation = null;
     /**
      * Static, so every instance of this activity shares the flag. The listen branch sets it once
      * prepare succeeds, and stopPlayback clears it.
      */
     private static boolean isPlaying = false;
     View listenButton; // 试听 按钮
     /**
	  * 停止播放
	  */
	 public final void stopPlayback() {
		 voiceAnimation.stop();
		 voiceImage.setImageResource(R.drawable.authent_voice_playing);
		 listenButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.authent_btn_listen_normal));;
		 if(mediaPlayer!=null){
			 mediaPlayer.stop();
			 // The released player stays referenced, and each listen tap builds a new MediaPlayer.
			 mediaPlayer.release();
		 }
		 isPlaying = false;
		 ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
	 }
     PowerManager.WakeLock wakeLock;
	 ImageView micImage;
	 TextView recordingHint;
	 View recordingContainer;
     /**
      * Nine recording-animation frames, indexes 0 to 8, filled in onCreate.
      */
     Drawable[] recordFrames;
	
    /**
     * Passed to VoiceRecorder when onCreate creates it.
     */
    private Handler handler =  new AuthentImageHandler(this);
     /**
      * One flag per grid position; submit turns position i-1 into tag id i.
      */
     List<Boolean> tagChecked = null;
	private DatePickerHelper birthdayPicker;
    SimpleDateFormat dateFormat;  // 生日
	/******************默认图像处理******************************************/
	private static Bitmap loadScaledBitmap(String path) {
		// 边长不断减半直到接近80像素，得到采样率
		Bitmap bm = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream iStream = new FileInputStream(path);
			BitmapFactory.decodeStream(iStream, null, options);
			// The bounds pass has consumed this stream, so the real decode below opens a new one.
			AppUtils.closeQuietly(iStream);
			int w = options.outWidth;
			int h = options.outHeight;
			System.out.println("图片真实高度" + h + "宽度" + w);
			int scale = 1;
			// Each step halves both sides while both halves stay at least 80. Example: 1000x600
			// gives 500x300 (scale 2), then 250x150 (scale 4), then stops because 150/2 is 75, so
			// the decode is about 250x150.
			while (w / 2 >= 80 && h / 2 >= 80) {
				w /= 2;
				h /= 2;
				scale *= 2;
			}
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inSampleSize = scale;
			iStream = new FileInputStream(path);
			bm = BitmapFactory.decodeStream(iStream, null, options2);
			AppUtils.closeQuietly(iStream);
			if (bm != null) {
				System.out.println("图片缩略图高度" + bm.getHeight() + "宽度" + bm.getWidth());
			}
		} catch (FileNotFoundException e) {
		}
		// This returns null when the file cannot be opened or decoded.
		return bm;
	}
	/**
	 * 图片回调
	 */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to ImagePicker first; only request code 10 with RESULT_OK is then read
		// here for a PathInfo extra.
		ImagePicker.handleResult(this, requestCode, resultCode, data);
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			pathInfo = (PathInfo) data.getSerializableExtra("pathInfo");
			if (pathInfo != null) {
				Log.i("UpdateAuthent", pathInfo.smallPath);
				Bitmap bmp = loadScaledBitmap(pathInfo.smallPath);
				if (bmp == null) {
					return;
				}
				//非自定义图像显示方法
				Matrix matrix = new Matrix();
				// 图像的宽度和高度
				int srcWidth = bmp.getWidth();
				int srcHeight = bmp.getHeight();
				// 取较短边裁成正方形
				int dstWidth = srcWidth < srcHeight ? srcWidth : srcHeight;
				int dstHeight = dstWidth;
				// createBitmap()方法中定义的参数x+width要小于或等于bitmap的实际宽度
				Bitmap newbmp = Bitmap.createBitmap(bmp, 0, 0, dstWidth, dstHeight, matrix, true);

				photoImage.setImageBitmap(newbmp);
				photoImage.invalidate();
			}
		}
	}

	
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.au_btn_press_to_listen:
			// 播放语音
			if(!hasVoice){
				Toast.makeText(this, "请先录制语音", Toast.LENGTH_SHORT).show();
				return;
			}
			// A tap while isPlaying is set is ignored.
			if (!isPlaying) {
                String mString3 = voiceRecorder.getVoiceFilePath();
                File file = new File(mString3);
				if (!file.exists()) {
					return;
				}
				AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
				mediaPlayer = new MediaPlayer();
				// The chat SDK's speaker option picks the route: loudspeaker on the ring stream,
				// or earpiece on the voice-call stream under MODE_IN_CALL.
				if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
					audioManager.setMode(AudioManager.MODE_NORMAL);
					audioManager.setSpeakerphoneOn(true);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
				} else {
					audioManager.setSpeakerphoneOn(false);
					audioManager.setMode(AudioManager.MODE_IN_CALL);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				}

				listenButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.authent_btn_listen_click));;
				try {
					mediaPlayer.setDataSource(mString3);
					mediaPlayer.prepare();
					// isPlaying is set only after setDataSource and prepare have succeeded;
					// exceptions from them are swallowed.
					mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
					isPlaying = true;
					mediaPlayer.start();
					voiceImage.setImageResource(R.anim.voice_authent_listen_icon); 
					// The animation resource inflates to an AnimationDrawable, which stopPlayback
					// stops later.
					voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
					voiceAnimation.start();
				} catch (Exception e) {
				}
			}
			break;
		case R.id.authent_photo_imag:
			// The dialog lists album first and camera second, and the listener receives the index
			// of the chosen item.
			AvatarPickDialogListener avatarPickListener = new AvatarPickDialogListener(
					this);
			AlertDialog alert = new AlertDialog.Builder(this).setItems(
					new String[] { "相册", "拍照" }, avatarPickListener).create();
			if (!alert.isShowing()) {
				alert.show();
			}
			break;
		case R.id.authent_data_btn:
			
            // The helper was built in onCreate around the stored birthday.
            birthdayPicker.show(new UpdateAuthentBirthdayListener(this));
            break;
		case R.id.authent_submit:
            // Counted afresh on every submit.
            int tagCount = 0; 
    		String userlabel;
    		String labelIds = "";
    		// Tag ids are 1-based. Flags [true, false, true] give labelIds "1,3,", which the cut
    		// below turns into "1,3".
    		for (int i = 1; i <= tagChecked.size(); i++) {
    			if (tagChecked.get(i - 1)) {
    				tagCount++;
    				labelIds += i + ",";
    			}
    		}
    		// Requiring a tag also keeps labelIds non-empty, so the trailing-comma cut never gets
    		// a negative end index.
    		if (tagCount <= 0) {
    			Toast.makeText(this, "标签数量不能低于一个", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		// ----- 检测音频
    		String mString3 = voiceRecorder.getVoiceFilePath();
    		if(CommonUtils.isBlank(mString3)){
    			Toast.makeText(this, "请录制语音", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		// ------------ 录制完成检测正面照是否存在
			if (hasVoice) {
				voiceFile = new File(mString3);
			} else {
				voiceFile = null;
			}
			try {
				// If no photo was picked, pathInfo is null and this throws. The exception is
				// caught, and photoFile keeps its previous value (null on a first submit).
				if (pathInfo.smallPath != null) {
					photoFile = new File(pathInfo.smallPath);
				} else {
					photoFile = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}   
			userlabel = labelIds.substring(0, labelIds.length() - 1);
    		
    		// Only the length is checked: at least five characters, with no check on content.
    		if(qqText.getText().toString().equals("") || qqText.getText().toString().length()<5 ){
    			Toast.makeText(this, "请输入正确的QQ号码", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		File photo =photoFile;
    		File mp3 = voiceFile;
    		String qq = qqText.getText().toString();
    		// The HUD is shown before the asynchronous request. AuthentUpdateListener receives the
    		// tag ids, birthday and QQ that were sent.
    		showProgressHUD("");
    		MesDataManager.getInstance().requestData(
    				this,
    				new UpdateServantReq(null,
    						photo, null,
    						null, birthday, userlabel, region, null, mp3, qq, null),
    				UpdateServantResp.class,
    				new AuthentUpdateListener(this,userlabel,birthday,qq));
			break;
		default:
			break;
		}
	}
	
	
	
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_authent);
        SystemConfigManager.getInstance().refrushConfigFromLocal();
        MesMsgManager.getInstance().setContext(this);
        recordFrames = new Drawable[9];
        recordFrames[0] = getResources().getDrawable(R.drawable.record_animate_01);
        recordFrames[1] = getResources().getDrawable(R.drawable.record_animate_02);
        recordFrames[2] = getResources().getDrawable(R.drawable.record_animate_03);
        recordFrames[3] = getResources().getDrawable(R.drawable.record_animate_04);
        recordFrames[4] = getResources().getDrawable(R.drawable.record_animate_05);
        recordFrames[5] = getResources().getDrawable(R.drawable.record_animate_06);
        recordFrames[6] = getResources().getDrawable(R.drawable.record_animate_07);
        recordFrames[7] = getResources().getDrawable(R.drawable.record_animate_08);
        recordFrames[8] = getResources().getDrawable(R.drawable.record_animate_09);
        
        // ------------ 日期选择
        birthdayPicker = new DatePickerHelper(this, MesUser.getInstance().getBirthday());
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        
    	// ---------------- 录音动画
    	micImage = (ImageView) findViewById(R.id.mic_image);
    	recordingHint = (TextView) findViewById(R.id.recording_hint);
    	recordingContainer = findViewById(R.id.recording_container);
		
		backButton = (Button) findViewById(R.id.back_btn);
		pressToSpeakButton = (Button) findViewById(R.id.au_btn_press_to_speak);
		pressToSpeakImage = (ImageView) findViewById(R.id.au_btn_press_to_speak_image);
		voiceImage = (ImageView) findViewById(R.id.iv_voice);
		listenButton = findViewById(R.id.au_btn_press_to_listen);
        submitButton = (Button) findViewById(R.id.authent_submit);
        photoImage=(ImageView) findViewById(R.id.authent_photo_imag);
        birthdayText=(TextView) findViewById(R.id.authent_data_btn);
        qqText=(TextView) findViewById(R.id.authent_qq_btn);
        
        tagGrid = (GridView)findViewById(R.id.girl_tag_list);
        
        
        //设置原有头像 (fetched off the UI thread, which may not use the network, and shown on it)
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String userimg = MesUser.getInstance().getShow_photo();
                    URL url = new URL(userimg);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5000); // 服务器链接超时
                    Bitmap bmp1 = null;
                    if (conn.getResponseCode() == 200) {
                        InputStream inputStream = conn.getInputStream();
                        bmp1 = BitmapFactory.decodeStream(inputStream);
                    }
//非自定义图像显示方法
                    Matrix matrix1 = new Matrix();
// 图像的宽度和高度
                    int srcWidth1 = bmp1.getWidth();
                    int srcHeight1= bmp1.getHeight();
// 取较短边裁成正方形
                    int dstWidth1 = srcWidth1 < srcHeight1 ? srcWidth1 : srcHeight1;
                    int dstHeight1 = dstWidth1;
// createBitmap()方法中定义的参数x+width要小于或等于bitmap的实际宽度
                    Bitmap newbmp1 = Bitmap.createBitmap(bmp1, 0, 0, dstWidth1,dstHeight1,matrix1, true);

                    if (newbmp1!=null ){
                    // Views may be touched only on the UI thread, so the cropped bitmap is posted
                    // back there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A photo picked meanwhile stays on show.
                            if (pathInfo == null) {
                                photoImage.setImageBitmap(newbmp1);
                            }
                        }
                    });}
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        
		
		
		// Built after the refrushConfigFromLocal call at the top of onCreate, from
		// SystemConfigManager's labelList.
		tagAdapter = new LabelGridAdapter(this,this, SystemConfigManager.getInstance().labelList);
        tagGrid.setAdapter(tagAdapter);
        
        
        // Only an empty string selects the default; a null birthday takes the else branch.
        if ("".equals(MesUser.getInstance().getBirthday())) {
            birthdayText.setText("1988-08-08");
            birthday="1988-08-08";
        } else {
            birthdayText.setText(MesUser.getInstance().getBirthday());
            birthday= MesUser.getInstance().getBirthday();
        }
        
        if (MesUser.getInstance().getQQ()==null || MesUser.getInstance().getQQ().equals("")) {
            qqText.setText("12345678");
        } else {
            qqText.setText(MesUser.getInstance().getQQ());
        }
        
        
        backButton.setOnClickListener(new AuthentCloseClickListener(this));
        
        // The recorder's file path is what playback and submit both read.
        voiceRecorder = new VoiceRecorder(handler);
        pressToSpeakButton.setOnTouchListener(new VoiceRecordTouchListener(this));
        listenButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		tagGrid.setOnItemClickListener(this);
		birthdayText.setOnClickListener(this);
		photoImage.setOnClickListener(this);
		// -------------------------- 屏幕常亮
		PowerManager mPowerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// Only created here; onPause releases it if it is held.
		wakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "info_girl_head_animation");
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		tagAdapter.getItem(position);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock.isHeld())
			wakeLock.release();

		if (AudioPlayer.isPlaying && AudioPlayer.player != null)
			AudioPlayer.player.stop();
		// 音频录制状态中离开
		try {
			if (voiceRecorder.isRecording()) {
				voiceRecorder.discardRecording();
				recordingContainer.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
	}

	
}
