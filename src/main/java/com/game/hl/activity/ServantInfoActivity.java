/*
 * Shows the signed-in user's profile from the MesUser singleton and lets the user edit nickname,
 * location and avatar; the other rows open their own screens or a logout dialog. The order in
 * onCreate matters: findView must look up the views before initData fills them and addListener
 * attaches this activity as their click handler. A picked avatar comes back through
 * onActivityResult, which stores its PathInfo and previews a square crop. A non-null pathInfo
 * counts as an unsaved edit for both back paths, and updateProfile uploads it. Saving and logout
 * each show a progress HUD and send one request through MesDataManager, with a listener class that
 * receives this activity.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.AppUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.data.PathInfo;
import com.game.hl.entity.reponseBean.LogoutResp;
import com.game.hl.entity.reponseBean.UpdateServantResp;
import com.game.hl.entity.requestBean.LogoutReq;
import com.game.hl.entity.requestBean.UpdateServantReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.RoundImageView;
import com.game.hl.view.ZCrop.ImagePicker;
import com.game.hl.view.normal.PromptDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 
 * @Function: 女用户编辑界面
 */
public class ServantInfoActivity extends BaseActivity implements View.OnClickListener {
	// UI
	EditText nameEdit;
	EditText locationEdit;
	private Button backButton, sureButton, logoffButton;
	private TextView levelText, actText, addPhotoText, signText, statusText, modifyPasswordText, modifyOnlineStatusText,
			titleBarTitle;
	private RelativeLayout headLayout;
	private RoundImageView headImage;
	// 用户头像显示的相关配置
	private DisplayImageOptions imageOptions;

	/**
	 * Null until onActivityResult stores a picked avatar. The preview uses smallPath and
	 * updateProfile uploads the file at bigPath.
	 */
	private PathInfo pathInfo;// 头像相关的信息模型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_girlinfo);

		// Registers this screen with the message manager singleton as its current context.
		MesMsgManager.getInstance().setContext(ServantInfoActivity.this);
		// The placeholder is shown for an empty head URI. Images are cached on disk only, and
		// RGB_565 uses 2 bytes per pixel instead of 4. IN_SAMPLE_POWER_OF_2 lets the loader
		// downsample large heads.
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.talk_pic_user)
				.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
		findView();// 找到所有的View
		initData();// 初始化所有的数据
		addListener();// 为所有View添加监听

	}

	/**
	 * 
	 * @MethodName: findView
	 * @Function: 找到所有的View
	 */
	public void findView() {
		backButton = (Button) findViewById(R.id.back_btn);
		sureButton = (Button) findViewById(R.id.me_sure);
		titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
		// Giving the title bar focus in touch mode means neither EditText takes focus when the
		// screen opens.
		titleBarTitle.setFocusable(true);
		titleBarTitle.setFocusableInTouchMode(true);
		titleBarTitle.requestFocus();
		// 头像
		headImage = (RoundImageView) findViewById(R.id.me_head_img);
		headLayout = (RelativeLayout) findViewById(R.id.me_layout_head);
		// 昵称
		nameEdit = (EditText) findViewById(R.id.me_info_name_edit);
		// 资料审核状态
		statusText = (TextView) findViewById(R.id.me_info_stadus);
		// 女用户等级
		levelText = (TextView) findViewById(R.id.me_level_text);
		// 账号
		actText = (TextView) findViewById(R.id.me_act_text);
		// 点击添加照片
		addPhotoText = (TextView) findViewById(R.id.me_add_photo_text);
		// 点击设置签名信息
		signText = (TextView) findViewById(R.id.me_sign_text);
		// 点击修改动态密码
		modifyPasswordText = (TextView) findViewById(R.id.me_modify_password_text);
		// 点击变更接单状态
		modifyOnlineStatusText = (TextView) findViewById(R.id.me_modify_onine_status_text);
		// 所在地区
		locationEdit = (EditText) findViewById(R.id.me_info_location_edit);
		// 点击登出
		logoffButton = (Button) findViewById(R.id.me_logoff);
	}

	/**
	 * 
	 * @MethodName: initData
	 * @Function: 初始化界面上的所有数据
	 */
	public void initData() {
		actText.setText(MesUser.getInstance().getUsername());

		// Maps auth_state "0" to "3" onto the four review labels (not applied, under review,
		// passed, rejected). Any other value leaves statusText as the layout set it.
		if (MesUser.getInstance().getAuth_state().equals("0")) {
			statusText.setText("未申请");
		} else if (MesUser.getInstance().getAuth_state().equals("1")) {
			statusText.setText("审核中");
		} else if (MesUser.getInstance().getAuth_state().equals("2")) {
			statusText.setText("已通过");
		} else if (MesUser.getInstance().getAuth_state().equals("3")) {
			statusText.setText("未通过");
		}
		nameEdit.setText(MesUser.getInstance().getUser_nname());
		// A null or empty level shows entry 0. Otherwise the level string is parsed as an index,
		// so a level of "2" shows level_female_name[2].
		if (MesUser.getInstance().getLevel() == null || MesUser.getInstance().getLevel().equals("")) {
			levelText.setText(SystemConfigManager.getInstance().level_female_name[0]);
		} else {
			levelText.setText(SystemConfigManager.getInstance().level_female_name[Integer.parseInt(MesUser.getInstance()
					.getLevel())]);
		}
		locationEdit.setText(MesUser.getInstance().getLocation());
		ImageLoader.getInstance().displayImage(MesUser.getInstance().getUserHead(), headImage, imageOptions);
		// Puts the cursor after the last character of the prefilled nickname.
		nameEdit.setSelection(nameEdit.getText().toString().length());
	}

	/**
	 * 
	 * @MethodName: addListener
	 * @Function: 为所有View控件添加监听
	 */
	public void addListener() {
		backButton.setOnClickListener(this);// 返回
		sureButton.setOnClickListener(this);// 确定
		addPhotoText.setOnClickListener(this);// 添加照片
		signText.setOnClickListener(this);// 添加签名
		modifyPasswordText.setOnClickListener(this);// 修改动态密码
		logoffButton.setOnClickListener(this);// 登出
		modifyOnlineStatusText.setOnClickListener(this);// 变更接单状态
		headLayout.setOnClickListener(this);// 设置头像

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back_btn:// 返回
			// Each of the three checks finds a different unsaved edit: the nickname, a pending
			// avatar, or the location. Only when all three match the stored profile does the
			// screen close without asking.
			if (!MesUser.getInstance().getUser_nname().equals(nameEdit.getText().toString())) {
				showExitConfirm();
			} else if (pathInfo != null) {
				showExitConfirm();
			} else if (!MesUser.getInstance().getLocation().equals(locationEdit.getText().toString())) {
				showExitConfirm();
			} else {
				finish();
			}
			break;
		case R.id.me_logoff:// 登出
			CommonUtils.logEvent(this, "点击退出登录按钮");
			final PromptDialog exitDialog = new PromptDialog(this, "提示", "确认退出当前账号吗？");
			exitDialog.setSureText("确定");
			exitDialog.setCancelText("取消");
			// The confirm listener gets both the activity and the dialog, so it can close the
			// dialog and act on this screen.
			exitDialog.setSureListener(new LogoutConfirmListener(this, exitDialog));
			exitDialog.setCancelListener(new DismissDialogListener(exitDialog));
			exitDialog.show();

			break;
		case R.id.me_sure:// 确定
			// Only a confirm listener is set here, unlike the logout dialog, which also sets a
			// cancel listener.
			final PromptDialog promptDialog = new PromptDialog(this, "注意", "是否保存此次编辑");
			promptDialog.setSureText("确定");
			promptDialog.setCancelText("取消");
			promptDialog.setSureListener(new SaveInfoConfirmListener(this, promptDialog));
			promptDialog.show();
			break;
		case R.id.me_add_photo_text:// 添加照片
			intent = new Intent();
			intent.setClass(this, ServantAddPhotoActivity.class);
			startActivity(intent);

			break;
		case R.id.me_sign_text:// 签名信息
			intent = new Intent();
			intent.setClass(this, ServantSignActivity.class);
			startActivity(intent);
			break;
		case R.id.me_modify_password_text:// 修改动态密码
			intent = new Intent();
			intent.setClass(this, ChangePWActivity.class);
			startActivity(intent);
			break;
		case R.id.me_modify_onine_status_text:// 变更接单状态
			intent = new Intent();
			intent.setClass(this, ChangeOnlineStatusActivity.class);
			startActivity(intent);
			break;
		case R.id.me_layout_head:// 设置头像
			// Clicks already arrive on the UI thread, so runOnUiThread runs the picker-dialog
			// runnable at once.
			runOnUiThread(new PhotoPickDialogRunnable(this));

			break;

		default:
			break;
		}

	}

	/** 退出确认对话框 **/
	private void showExitConfirm() {
		final PromptDialog exitDialog = new PromptDialog(this, "注意", "您有资料未保存，确认退出吗？");
		exitDialog.setSureText("确定");
		exitDialog.setCancelText("取消");
		exitDialog.setSureListener(new DismissFinishClickListener(this, exitDialog));
		exitDialog.setCancelListener(new DismissDialogListener(exitDialog));
		exitDialog.show();
	}

	/**
	 * Sends only the fields that changed, as null for anything unchanged. For example, a new
	 * nickname with the same location and no new avatar gives a request with the nickname set, a
	 * null file and a null location. Age, sex and the other extra fields are always null.
	 */
	public final void updateProfile(String Nickname, String Location) {
		String nickname = null;
		File file = null;
		String location = null;
		String age = null;
		String sex = null;// 性别
		String height = null;// 身高
		String educational = null;// 学历
		String income = null;// 收入
		String emotion = null;// 感情
		String constellation = null;// 星座
		String current_city = null;// 当前所在城市
		if (!Nickname.equals(MesUser.getInstance().getUser_nname())) {
			nickname = Nickname;
		}
		if (pathInfo != null) {
			file = new File(pathInfo.bigPath);
		}
		if (!Location.equals(MesUser.getInstance().getLocation())) {
			location = Location;
		}
		UpdateServantReq updateServantReq = new UpdateServantReq(nickname, file, location, age, sex, height,
				educational, null, null, constellation, current_city);
		showProgressHUD("");
		MesDataManager.getInstance().requestData(ServantInfoActivity.this, updateServantReq, UpdateServantResp.class,
				new UpdateServantListener(ServantInfoActivity.this));
	}

	public final void logout() {
		LogoutReq logoutReq = new LogoutReq();
		showProgressHUD("");
		MesDataManager.getInstance().requestData(ServantInfoActivity.this, logoutReq, LogoutResp.class,
				new LogoutTaskListener(ServantInfoActivity.this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to ImagePicker first. Only request code 10 with RESULT_OK is read here
		// as a finished avatar pick carrying a "pathInfo" extra.
		ImagePicker.handleResult(this, requestCode, resultCode, data);
		if (requestCode == 10 && resultCode == RESULT_OK) {

			pathInfo = (PathInfo) data.getSerializableExtra("pathInfo");
			if (pathInfo != null) {
				String photoPath = pathInfo.smallPath;
				Bitmap bitmap = decodeSampledBitmap(photoPath);
				// If the small image can't be read, pathInfo stays set but the old head image
				// stays on screen.
				if (bitmap == null) {
					return;
				}
				int wSize = bitmap.getWidth();// 获得图片的宽，高
				int hSize = bitmap.getHeight();
				Matrix matrix = new Matrix();
				// The crop is the top-left square with side min(width, height). A 120x90 bitmap
				// gives a 90x90 crop from (0,0). The identity matrix means no scaling.
				int newSize = wSize < hSize ? wSize : hSize;
				// 裁剪
				Bitmap cutbBitmap = Bitmap.createBitmap(bitmap, 0, 0, newSize, newSize, matrix, true);
				headImage.setImageBitmap(cutbBitmap);
				headImage.invalidate();
			}

		}
	}

	// 重新采样
	private static Bitmap decodeSampledBitmap(String pathName) {
		Bitmap bitmap = null;
		FileInputStream in = null;
		try {

			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds the decode returns no bitmap and only fills outWidth and
			// outHeight.
			options.inJustDecodeBounds = true;

			in = new FileInputStream(pathName);
			BitmapFactory.decodeStream(in, null, options);
			AppUtils.closeQuietly(in);

			int regWidth = 80;
			int regHeigth = 80;

			int width = options.outWidth;
			int height = options.outHeight;
			System.out.println("图片真实高度" + height + "宽度" + width);
			int inSampleSize = 1;

			// 计算采样率
			while ((width / 2) >= regWidth && (height / 2) >= regHeigth) {
				inSampleSize <<= 1;
				width /= 2;
				height /= 2;
			}

			// New Options so inJustDecodeBounds is false again. The first stream has been read to
			// its end, so the file is opened a second time.
			options = new BitmapFactory.Options();
			options.inSampleSize = inSampleSize;

			in = new FileInputStream(pathName);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			if (bitmap != null) {
				System.out.println("图片缩略图高度" + bitmap.getHeight() + "宽度" + bitmap.getWidth());
			}
		} catch (FileNotFoundException e) {
		} finally {
			// Closes the second stream. The first one was closed right after the bounds pass.
			AppUtils.closeQuietly(in);
		}
		return bitmap;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs the same unsaved-edit checks as the back button. Returning true
		// consumes the key, so the default back handling doesn't close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!MesUser.getInstance().getUser_nname().equals(nameEdit.getText().toString())) {
				showExitConfirm();
			} else if (pathInfo != null) {
				showExitConfirm();
			} else if (!MesUser.getInstance().getLocation().equals(locationEdit.getText().toString())) {
				showExitConfirm();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
