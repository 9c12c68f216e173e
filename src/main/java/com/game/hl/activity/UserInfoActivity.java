/*
 * Shows and edits the signed-in user's profile: nickname, avatar, level, birthday and bound phone,
 * with links to password change and logout. onCreate fills the views from the MesUser singleton
 * and sends every clickable view to onClick, which opens confirm dialogs, the date picker, the
 * binding or password screens, or the photo picker. A picked avatar comes back through
 * onActivityResult as a PathInfo held in selectedPath. Its small file is shown as a square
 * preview, and updateUserInfo uploads its big file together with a changed nickname. The back
 * button and the back key both check for unsaved edits before leaving through finishPage.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.AppUtils;
import android.util.Log;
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
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.entity.requestBean.LogoutReq;
import com.game.hl.entity.requestBean.UpdateUserInfoReq;
import com.game.hl.chat2.MeFragment;
import com.game.hl.manager.MainTabManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.DatePickerHelper;
import com.game.hl.view.RoundImageView;
import com.game.hl.view.ZCrop.ImagePicker;
import com.game.hl.view.normal.PromptDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
	public String birthday;
	private RelativeLayout headLayout, birthLayout, bindingPhoneLayout, actLayout;
	private RoundImageView headImage;
	private TextView titleText, levelText, actText, modifyPasswordText;
	TextView birthText;
	private Button backButton, logoffButton, sureButton;
	EditText nameEdit;
	/** 头像显示选项 */
	private DisplayImageOptions headOptions;
	/** 生日日期格式 */
	SimpleDateFormat dateFormat;
	/** 显示日期对话框 */
	private DatePickerHelper birthPicker;
	/**
	 * Avatar picked but not yet saved. When it is non-null, leaving the page counts as having
	 * unsaved changes, and updateUserInfo attaches its bigPath file to the request.
	 */
	private PathInfo selectedPath;
	/**
	 * Set from the binding screen's "flag" result extra. When true, finishPage pushes the current
	 * bound-phone state into MeFragment before closing.
	 */
	private boolean fromBinding = false;

	/**
	 * @Title：loadSampledBitmap
	 * @Description：处理图片
	 * @param path
	 * @return：Bitmap
	 */
	private static Bitmap loadSampledBitmap(String path) {
		// Decodes the image twice. The first pass only reads its size, so bp stays null there. The
		// second pass decodes pixels at a power-of-two reduction chosen from that size.
		Bitmap bp = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(path);
			bp = BitmapFactory.decodeStream(in, null,
					options);
			AppUtils.closeQuietly(in);
			int actualWidth = options.outWidth;
			int actualHeight = options.outHeight;
			System.out.println("图片真实高度" + actualHeight + "宽度" + actualWidth);
			// Target is about 80x80. The loop below keeps halving only while both halves stay at
			// or above 80. For a 1000x600 image it goes 500x300, then 250x150, then stops because
			// 150/2 is below 80, leaving inSampleSize 4.
			int desiredWidth = 80;
			int desiredHeight = 80;
			int inSampleSize = 1;
			while (true) {
				if ((actualWidth / 2 < desiredWidth)
						|| (actualHeight / 2 < desiredHeight)) {
					break;
				}
				actualWidth /= 2;
				actualHeight /= 2;
				inSampleSize *= 2;
			}

			// Fresh options so inJustDecodeBounds is off and pixels are decoded. A new stream is
			// opened because the first one was read and closed.
			options = new BitmapFactory.Options();
			options.inSampleSize = inSampleSize;
			in = new FileInputStream(path);
			bp = BitmapFactory.decodeStream(in, null,
					options);
			AppUtils.closeQuietly(in);
			if (bp != null) {
				System.out.println("图片缩略图高度" + bp.getHeight() + "宽度" + bp.getWidth());
			}
		} catch (FileNotFoundException e) {
			bp = null;
		}
		return bp;
	}

	/**
	 * @Title：onCreate
	 * @Description:初始化控件方法
	 * @param：@param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boyinfo);
		// Points MesMsgManager at this activity as its current context.
		MesMsgManager.getInstance().setContext(this);
		// 初始化头像
		headOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.talk_pic_user)
				.showImageForEmptyUri(R.drawable.talk_pic_user)
				.showImageOnFail(R.drawable.talk_pic_user).cacheInMemory(true)
				.cacheOnDisc(true).build();
		// 设置生日日期格式
		birthPicker = new DatePickerHelper(UserInfoActivity.this, MesUser
				.getInstance().getBirthday());
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// 初始化控件
		backButton = (Button) findViewById(R.id.info_back_btn);
		titleText = (TextView) findViewById(R.id.title_bar_title);
		sureButton = (Button) findViewById(R.id.me_sure);
		// The title takes focus so the nickname EditText does not start out focused.
		titleText.setFocusable(true);
		titleText.setFocusableInTouchMode(true);
		titleText.requestFocus();
		headImage = (RoundImageView) findViewById(R.id.me_head_img);
		headLayout = (RelativeLayout) findViewById(R.id.me_layout_head);
		nameEdit = (EditText) findViewById(R.id.me_info_name_edit);
		levelText = (TextView) findViewById(R.id.me_level_text);
		birthLayout = (RelativeLayout) findViewById(R.id.me_layout_birth);
		bindingPhoneLayout = (RelativeLayout) findViewById(R.id.me_layout_binding_phone);
		actLayout = (RelativeLayout) findViewById(R.id.me_layout_act);
		birthText = (TextView) findViewById(R.id.me_birth_text);
		actText = (TextView) findViewById(R.id.me_act_text);
		modifyPasswordText = (TextView) findViewById(R.id.me_modify_password_text);
		logoffButton = (Button) findViewById(R.id.me_logoff);

		// 初始化控件内容
		nameEdit.setText(MesUser.getInstance().getUser_nname());
		// Puts the cursor after the last character of the loaded nickname.
		nameEdit.setSelection(nameEdit.getText().toString().length());
		// The birthday row starts hidden, though its click listener is still set below.
		birthLayout.setVisibility(View.GONE);
		// An empty username means no phone is bound yet, so the binding row shows instead of the
		// account row.
		if (MesUser.getInstance().getUsername().equals("")
				|| MesUser.getInstance().getUsername() == null) {
			bindingPhoneLayout.setVisibility(View.VISIBLE);
			actLayout.setVisibility(View.GONE);
		} else {
			bindingPhoneLayout.setVisibility(View.GONE);
			actLayout.setVisibility(View.VISIBLE);
			actText.setText(MesUser.getInstance().getUsername());
		}
		ImageLoader.getInstance().displayImage(
				MesUser.getInstance().getUserHead(), headImage, headOptions);
		// The level string is an index into level_male_name. An empty level uses entry 0, and a
		// level of "3" shows level_male_name[3].
		if (MesUser.getInstance().getLevel().equals("")
				|| MesUser.getInstance().getLevel() == null) {
			levelText
					.setText(SystemConfigManager.getInstance().level_male_name[0]);
		} else {
			int level = Integer.parseInt(MesUser.getInstance().getLevel());
			levelText
					.setText(SystemConfigManager.getInstance().level_male_name[level]);
		}
		// With no stored birthday, a fixed default date is shown.
		if ("".equals(MesUser.getInstance().getBirthday())) {
			birthText.setText("1988-08-08");
		} else {
			birthText.setText(MesUser.getInstance().getBirthday());
		}

		// 设置监听器
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		birthText.setOnClickListener(this);
		modifyPasswordText.setOnClickListener(this);
		logoffButton.setOnClickListener(this);
		birthLayout.setOnClickListener(this);
		headLayout.setOnClickListener(this);
		bindingPhoneLayout.setOnClickListener(this);
	}

	/**
	 * @Title：onClick
	 * @Description:控件的点击监听事件
	 */
	@Override
	public void onClick(View view) {
		Log.i("UserInfoActivity", "View  view");
		switch (view.getId()) {
		/** 返回按钮 */
		case R.id.info_back_btn:
			// Leaves at once only if the nickname is unchanged and no avatar is pending. Otherwise
			// it asks first.
			if (!MesUser.getInstance().getUser_nname()
					.equals(nameEdit.getText().toString())) {
				showUnsavedDialog();
			} else if (selectedPath != null) {
				showUnsavedDialog();
			} else {
				finishPage();
			}
			break;

		// 确定事件
		case R.id.me_sure:
			// Only asks for confirmation. The save itself runs from ConfirmSaveClickListener.
			final PromptDialog dialog = new PromptDialog(UserInfoActivity.this,
					"注意", "是否保存此次编辑");
			dialog.setSureText("确定");
			dialog.setCancelText("取消");
			dialog.setSureListener(new ConfirmSaveClickListener(
					UserInfoActivity.this,dialog));
			dialog.setCancelListener(new UserInfoSaveCancelListener(dialog));
			dialog.show();
			break;

		/** 更换头像事件，弹出照片选择框 */
		case R.id.me_layout_head:
			runOnUiThread(new PhotoPickDialogRunnable(this));
			break;

		/** 生日日期选择 */
		case R.id.me_layout_birth:
			// Both birthday triggers open the same picker but pass different result listeners.
			birthPicker.show(new UserInfoBirthdayListener(this));
			break;

		/** 生日日期选择 */
		case R.id.me_birth_text:
			birthPicker.show(new UserInfoDateListener(this));
			break;

		/** 修改绑定 */
		case R.id.me_layout_binding_phone:
			Intent bandingIntent = new Intent();
			bandingIntent.setClass(UserInfoActivity.this, BindingActivity.class);
			// Request code 101 is answered in onActivityResult, which only acts when the result
			// code is 100.
			startActivityForResult(bandingIntent, 101);

			break;

		/** 修改密码 */
		case R.id.me_modify_password_text:
			CommonUtils.logEvent(UserInfoActivity.this, "点击退出登录");
			Intent modifyPasswordIntent = new Intent();
			// 判断是否绑定
			if (MesUser.getInstance().getUsername().equals("")
					|| MesUser.getInstance().getUsername() == null) {
				CommonUtils.showToastRes(UserInfoActivity.this,
						R.string.pelease_binding_phone);
				modifyPasswordIntent.setClass(UserInfoActivity.this,
						BindingActivity.class);
				startActivityForResult(modifyPasswordIntent, 101);
				return;
			}
			modifyPasswordIntent.setClass(UserInfoActivity.this,
					ChangePWActivity.class);
			startActivity(modifyPasswordIntent);
			break;

		/** 登出 */
		case R.id.me_logoff:
			// 判断是否绑定
			if (MesUser.getInstance().getUsername().equals("")
					|| MesUser.getInstance().getUsername() == null) {
				CommonUtils.showToastRes(UserInfoActivity.this,
						R.string.pelease_binding_phone);
				Intent intent = new Intent();
				intent.setClass(UserInfoActivity.this, BindingActivity.class);
				startActivityForResult(intent, 101);
				return;
			}
			// Logout happens only after confirmation through LogoutConfirmClickListener. No cancel
			// listener is set on this dialog.
			CommonUtils.logEvent(UserInfoActivity.this, "点击退出登录");
			final PromptDialog logoutDialog = new PromptDialog(
					UserInfoActivity.this, "提示", "确认退出当前账号吗？");
			logoutDialog.setSureText("确定");
			logoutDialog.setCancelText("取消");
			logoutDialog
					.setSureListener(new LogoutConfirmClickListener(this,logoutDialog));
			logoutDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * @Title：showUnsavedDialog
	 * @Description：未保存时的拦截事件
	 * @return：void
	 */
	private void showUnsavedDialog() {
		final PromptDialog dialog = new PromptDialog(UserInfoActivity.this,
				"注意", "您有资料未保存，确认退出吗？");
		dialog.setSureText("确定");
		dialog.setCancelText("取消");
		// DismissExitClickListener handles confirming the exit, and UserInfoUnsavedCancelListener
		// handles staying on the page.
		dialog.setSureListener(new DismissExitClickListener(
				UserInfoActivity.this, dialog));
		dialog.setCancelListener(new UserInfoUnsavedCancelListener(dialog));
		dialog.show();
	}

	/**
	 * @Title：finishPage
	 * @Description:退出页面
	 * @return：void
	 */
	private void finishPage() {
		// 如果是绑定页面过来，需要重新刷新页面
		if (fromBinding) {
			// Falls back to a new MeFragment when none is registered. The null checks below skip
			// the update if the fragment's text views are not set.
			MeFragment fragment = MainTabManager.getInstance().getmeFragment();
			if (fragment == null) {
				fragment = new MeFragment();
			}
			// 判断是否已绑定
			if (fragment.bindingPhoneText != null
					&& fragment.accountText != null) {
				if (MesUser.getInstance().getUsername().equals("")
						|| MesUser.getInstance().getUsername() == null) {
					fragment.bindingPhoneText.setVisibility(View.VISIBLE);
					fragment.accountText.setText("未绑定");
				} else {
					fragment.bindingPhoneText.setVisibility(View.GONE);
					fragment.accountText.setText(MesUser.getInstance()
							.getUsername());
				}
			}
			this.finish();
		} else {
			this.finish();
		}
	}

	/**
	 * @Title：onActivityResult
	 * @Description:从绑定页面或是头像选取页面 回传数据的处理
	 * @param：@param requestCode
	 * @param：@param resultCode
	 * @param：@param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** 来自绑定页面 */
		if (requestCode == 101 && resultCode == 100) {
			// data must be non-null here, because the extra is read without a check.
			fromBinding = data.getBooleanExtra("flag", false);
			// 手机已绑定
			if (!MesUser
					.getInstance().getUsername().equals("")
					&& MesUser.getInstance().getUsername() != null) {
				
				bindingPhoneLayout.setVisibility(View.GONE);
				actLayout.setVisibility(View.VISIBLE);
				actText.setText(MesUser.getInstance().getUsername());
			} else {// 未绑定状态
				bindingPhoneLayout.setVisibility(View.VISIBLE);
				actLayout.setVisibility(View.GONE);
			}
		}

		/** 处理图片选取的回传 */
		ImagePicker.handleResult(UserInfoActivity.this, requestCode,
				resultCode, data);

		/** 来自头像选取页面 */
		if (requestCode == 10 && resultCode == RESULT_OK) {

			// The picker's result carries the chosen paths under "pathInfo".
			selectedPath = (PathInfo) data.getSerializableExtra("pathInfo");
			if (selectedPath == null) {
				return;
			}
			/** 加载图片 */
			Bitmap bitmap = loadSampledBitmap(selectedPath.smallPath);
			if (bitmap == null) {
				return;
			}
			Matrix matrix = new Matrix();
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			// Crops a square from the top-left corner whose side is the shorter edge, so a 250x150
			// preview becomes 150x150. The identity matrix means no scaling is applied.
			if (width < height) {
				height = width;
			}
			width = height;
			Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
			headImage.setImageBitmap(bitmap2);
			headImage.invalidate();
		}

	}

	/**
	 * @Title：logout
	 * @Description:用户的登出
	 * @return：void
	 */
	public final void logout() {
		// The response is handled by LogoutTaskListener.
		showProgressHUD("");
		// The progress HUD is shown before the request is sent.
		MesDataManager.getInstance().requestData(this, new LogoutReq(),
				LogoutResp.class, new LogoutTaskListener(this));

	}

	/**
	 * @param key
	 *            昵称
	 * @param value
	 *            参数值
	 * */
	public final void updateUserInfo(String key, String value) {
		/** 头像 */
		File user_image_path = null;
		/** 昵称未修改时不提交 */
		String nickname = key.equals(MesUser.getInstance().getUser_nname()) ? null : key;
		if (selectedPath != null) {
			// The upload uses the full-size image, while the preview used smallPath.
			user_image_path = new File(selectedPath.bigPath);
		}
		showProgressHUD("");
		MesDataManager.getInstance().requestData(
				this,
				new UpdateUserInfoReq(nickname, value, null, null, null, null,
						user_image_path, null, null),
				UpdateUserInfoResp.class,
				new UserInfoUpdateListener(UserInfoActivity.this, key, value,
						user_image_path));

	}

	/**
	 * @Title：onKeyDown
	 * @Description:重写物理按键事件
	 * @param：@param keyCode
	 * @param：@param event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same unsaved-change check as the back button. Returning true consumes the key so the
		// default back handling does not finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (!MesUser.getInstance().getUser_nname()
					.equals(nameEdit.getText().toString())) {
				showUnsavedDialog();
			} else if (selectedPath != null) {
				showUnsavedDialog();
			} else {
				finishPage();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
