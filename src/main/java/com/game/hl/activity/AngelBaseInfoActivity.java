/*
 * Edits a player's base profile (avatar, nickname, birthday, location, labels) and tracks
 * signature and album status. It runs in one of two modes, chosen by MesUser.getIsUserUi(). When
 * it equals "1", fields are restored from a draft kept in PrefUtils. Otherwise they come from the
 * MesUser profile. The confirm button writes the draft through saveDraft and closes. The back
 * button and the hardware back key go through confirmExitOrDiscard, which compares the fields with
 * the draft or profile and asks before discarding. Avatar picks come back through onActivityResult
 * as a PathInfo, which both saveDraft and the exit check read.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.data.PathInfo;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.PrefUtils;
import com.game.hl.view.DatePickerHelper;
import com.game.hl.view.ZCrop.ImagePicker;
import com.game.hl.view.normal.PromptDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 用户详情----打手基本信息认证
 */
public class AngelBaseInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private Button backButton;// 返回上一页按钮
	private Button sureButton;// 确定按钮
	private TextView titleText;// 标题栏
	private RelativeLayout headLayout;
	private ImageView headImage;// 头像图片
	private EditText nameEdit;// 昵称输入框
	private TextView authStatus;// 认证状态
	TextView birthText;// 生日输入框
	private EditText locationEdit;// 地址输入框
	private GridView tagGrid;// 陪玩标签颜色块
	/**
	 * Per-label selection flags, indexed in parallel with SystemConfigManager labelList; saveDraft
	 * and confirmExitOrDiscard read index i-1 of both lists together.
	 */
	List<Boolean> selectedLabels;
	/**
	 * Label flags as they were when editing began; confirmExitOrDiscard compares them with
	 * selectedLabels to detect label changes.
	 */
	List<Boolean> initialLabels;
	private RelativeLayout signLayout;
	private TextView signStatus;// 个性签名状态
	private RelativeLayout addPhotoLayout;
	private TextView addPhotoStatus;// 相册上传状态
	private AngelLabelGridAdapter labelAdapter;// 标签GridView适配器
	/**
	 * Set only by a successful avatar pick in onActivityResult; non-null means a new avatar was
	 * chosen this session.
	 */
	private PathInfo headPath;
	private DatePickerHelper birthDialog;// 生日选择集合
	SimpleDateFormat dateFormat;// 生日格式
	String birthdayText;
	private DisplayImageOptions headImageOptions;
	int tagIndex = 0;
	/**
	 * These five flags are recomputed on every call to confirmExitOrDiscard, so values from an
	 * earlier call have no effect.
	 */
	private boolean nameChanged = false;// 用于确认昵称是否已修改
	private boolean birthChanged = false;// 用于确认出生年份是否已修改
	private boolean locationChanged = false;// 用于确认地址信息是否已修改
	private boolean headChanged = false;// 用于确认陪玩头像是否已修改
	private boolean labelsChanged = false;// 用于确认陪玩标签是否已修改

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_angel_baseinfo);
		backButton = (Button) findViewById(R.id.back_btn);
		sureButton = (Button) findViewById(R.id.sure_btn);
		titleText = (TextView) findViewById(R.id.title_bar_title);
		headLayout = (RelativeLayout) findViewById(R.id.auth_base_info_layout_head);
		headImage = (ImageView) findViewById(R.id.auth_base_info_head_img);
		nameEdit = (EditText) findViewById(R.id.auth_base_info_name_edit);
		authStatus = (TextView) findViewById(R.id.auth_base_info_stadus);
		birthText = (TextView) findViewById(R.id.auth_base_info_birth_edi);
		locationEdit = (EditText) findViewById(R.id.auth_base_info_location_edit);
		tagGrid = (GridView) findViewById(R.id.auth_base_info_tag_list);
		signLayout = (RelativeLayout) findViewById(R.id.auth_base_info_sign_layout);
		signStatus = (TextView) findViewById(R.id.auth_base_info_sign_status);
		addPhotoLayout = (RelativeLayout) findViewById(R.id.auth_base_info_add_photo_layout);
		addPhotoStatus = (TextView) findViewById(R.id.auth_base_info_add_photo_status);
		// Giving the title focus at startup keeps the name and location EditTexts from taking
		// focus when the screen opens.
		titleText.setFocusable(true);
		titleText.setFocusableInTouchMode(true);
		titleText.requestFocus();
		// Avatar URLs are cached on disk only and decoded as RGB_565 with power-of-two
		// downsampling; an empty URL shows the default user picture.
		headImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.talk_pic_user) // resource
																// or
																// drawable
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(
						ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.build();
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		headLayout.setOnClickListener(this);
		birthText.setOnClickListener(this);
		signLayout.setOnClickListener(this);
		addPhotoLayout.setOnClickListener(this);
		// "1" selects draft mode, which restores every field from PrefUtils keys; any other value
		// fills the fields from the MesUser profile instead.
		if (MesUser.getInstance().getIsUserUi().equals("1")) {
			birthDialog = new DatePickerHelper(AngelBaseInfoActivity.this,
					MesUser.getInstance().getBirthday());// 初始化生日选择器
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SystemConfigManager.getInstance().refrushConfigFromLocal();
			// The last argument selects the adapter mode: 1 for draft mode here, 2 in the profile
			// branch.
			labelAdapter = new AngelLabelGridAdapter(AngelBaseInfoActivity.this,
					AngelBaseInfoActivity.this,
					SystemConfigManager.getInstance().labelList, 1);
			tagGrid.setAdapter(labelAdapter);
			// An empty saved path means no draft avatar exists, so the image view keeps its layout
			// default.
			if (!"".equals(PrefUtils.getString("baseInfo_head_smallPath"))) {
				Bitmap bmp = loadScaledBitmap(PrefUtils
						.getString("baseInfo_head_smallPath"));
				if (bmp != null) {
					// Crops a top-left square whose side is the shorter edge: a 120x90 thumbnail
					// becomes 90x90 starting at (0,0). The identity matrix applies no transform.
					Matrix matrix = new Matrix();
					int newWidth = bmp.getWidth();
					int newHeight = bmp.getHeight();
					if (newWidth < newHeight) {
						newHeight = newWidth;
					} else {
						newWidth = newHeight;
					}
					Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, newWidth,
							newHeight, matrix, true);
					headImage.setImageBitmap(bitmap);
					headImage.invalidate();
				}
			}
			if (!"".equals(PrefUtils.getString("baseInfo_name"))) {
				nameEdit.setText(PrefUtils.getString("baseInfo_name"));
			}
			if (!"".equals(PrefUtils.getString("baseInfo_bith"))) {
				birthText.setText(PrefUtils.getString("baseInfo_bith"));
			}
			if (!"".equals(PrefUtils.getString("baseInfo_city"))) {
				locationEdit.setText(PrefUtils.getString("baseInfo_city"));
			}
			// In draft mode the signature status comes from the draft key, but onResume runs after
			// onCreate and resets it from MesUser.getSign().
			if (!"".equals(PrefUtils.getString("baseInfo_auth_sign"))) {
				signStatus.setText("已填写，点此修改");
			} else {
				signStatus.setText("未填写");
			}
			// 相册
			if (!"".equals(PrefUtils.getString("baseInfo_auth_albumsize"))) {
				addPhotoStatus.setText("已上传，点此修改");
			} else {
				addPhotoStatus.setText("未上传");
			}
		} else {
			birthDialog = new DatePickerHelper(AngelBaseInfoActivity.this,
					MesUser.getInstance().getBirthday());// 初始化生日选择器
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SystemConfigManager.getInstance().refrushConfigFromLocal();
			labelAdapter = new AngelLabelGridAdapter(AngelBaseInfoActivity.this,
					AngelBaseInfoActivity.this,
					SystemConfigManager.getInstance().labelList, 2);
			tagGrid.setAdapter(labelAdapter);
			ImageLoader.getInstance().displayImage(
					MesUser.getInstance().getUserHead(), headImage,
					headImageOptions);// 加载并显示头像图片
			nameEdit.setText(MesUser.getInstance().getUser_nname());// 用户昵称
			birthText.setText(MesUser.getInstance().getBirthday());// 出生年月
			locationEdit.setText(MesUser.getInstance().getLocation());// 地址
			// Any auth_state other than "0" to "3" leaves the status text at its layout default.
			if (MesUser.getInstance().getAuth_state().equals("0")) {// 未认证
				authStatus.setText("");
			} else if (MesUser.getInstance().getAuth_state().equals("1")) {// 审核中
				authStatus.setText("审核中");
			} else if (MesUser.getInstance().getAuth_state().equals("2")) {// 已通过
				authStatus.setText("已通过");
			} else if (MesUser.getInstance().getAuth_state().equals("3")) {// 未通过
				authStatus.setText("未通过");
			}
			// 个性签名
			if ("".equals(MesUser.getInstance().getSign())
					|| MesUser.getInstance().getSign() == null) {
				signStatus.setText("未填写");
			} else {
				signStatus.setText("已填写，点此修改");
			}
			// 相册
			if (!"".equals(PrefUtils.getString("baseInfo_auth_albumsize"))) {
				addPhotoStatus.setText("已上传，点此修改");
			} else {
				addPhotoStatus.setText("未上传");
			}
		}
	}

	/*
	 * 控件单击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// The back button and the hardware back key share one exit check, so either path
			// prompts when there are unsaved edits.
			confirmExitOrDiscard();
			break;
		case R.id.sure_btn:// 确定按钮
			// 保存草稿
			saveDraft();
			finish();
			break;
		case R.id.auth_base_info_layout_head:// 头像单击
			// Posted through runOnUiThread, which runs the picker immediately because onClick is
			// already on the UI thread.
			runOnUiThread(new AvatarPickRunnable(this));
			break;
		case R.id.auth_base_info_birth_edi:
			// A new listener is created for each dialog; the chosen date is handed back through
			// AngelBaseInfoBirthdayListener.
			birthDialog.show(new AngelBaseInfoBirthdayListener(this));
			break;
		case R.id.auth_base_info_sign_layout:// 个性签名
			Intent intent = new Intent();
			intent.setClass(AngelBaseInfoActivity.this,
					ServantSignActivity.class);
			startActivity(intent);
			break;
		case R.id.auth_base_info_add_photo_layout:// 相册上传
			Intent intent1 = new Intent();
			intent1.setClass(AngelBaseInfoActivity.this,
					ServantAddPhotoActivity.class);
			startActivity(intent1);
			break;
		}
	}

	/*
	 * 手机自带返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes KEYCODE_BACK so the default finish does not run; confirmExitOrDiscard decides
		// whether to close. Other keys pass to the superclass.
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			confirmExitOrDiscard();
			handled = true;
			break;
		}
		return handled ? true : super.onKeyDown(keyCode, event);
	}

	/*
	 * 保存草稿
	 */
	final void saveDraft() {
		// Outside draft mode, an empty string means no avatar was picked this session. In draft
		// mode a saved avatar is kept. onCreate tests for "" before restoring one.
		if (headPath != null) {
			PrefUtils.putString("baseInfo_head_smallPath", headPath.smallPath);
		} else if (!MesUser.getInstance().getIsUserUi().equals("1")) {
			PrefUtils.putString("baseInfo_head_smallPath", "");
		}
		PrefUtils.putString("baseInfo_name", nameEdit.getText().toString());// 用户昵称
		PrefUtils.putString("baseInfo_bith", birthText.getText().toString());// 出生年月
		PrefUtils.putString("baseInfo_city", locationEdit.getText().toString());// 地址
		// Joins selected label ids with a trailing comma: flags [true,false,true] over ids 3,5,7
		// give "3,7,". No selection gives "".
		String labelId = "";
		for (int i = 1; i <= selectedLabels.size(); i++) {
			labelId = selectedLabels.get(i - 1) ? labelId + SystemConfigManager
					.getInstance().labelList.get(i - 1).id + "," : labelId;// 标签
		}
		PrefUtils.putString("baseInfo_label", labelId);
	}

	/*
	 * 有未保存的修改时弹出确认框，否则直接关闭
	 */
	private void confirmExitOrDiscard() {
		// Builds the current and the initial label-id strings in the same format as saveDraft, so
		// equal selections give equal strings.
		String intiNewlabel = "";
		for (int i = 1; i <= selectedLabels.size(); i++) {
			intiNewlabel = selectedLabels.get(i - 1) ? intiNewlabel + SystemConfigManager
					.getInstance().labelList.get(i - 1).id + "," : intiNewlabel;// 标签
		}
		String labelId = "";
		// Both loops are bounded by selectedLabels.size(), so initialLabels must hold at least as
		// many entries as selectedLabels.
		for (int i = 1; i <= selectedLabels.size(); i++) {
			labelId = initialLabels.get(i - 1) ? labelId + SystemConfigManager
					.getInstance().labelList.get(i - 1).id + "," : labelId;// 标签
		}
		// In draft mode, each field is compared with its stored draft value, whether that value is
		// empty or not.
		if (MesUser.getInstance().getIsUserUi().equals("1")) {
			if (!"".equals(PrefUtils.getString("baseInfo_name"))) {
				if (!PrefUtils.getString("baseInfo_name").equals(
						nameEdit.getText().toString())) {
					nameChanged = true;// 已修改
				} else {
					nameChanged = false;// 未修改
				}
			} else {
				if (!PrefUtils.getString("baseInfo_name").equals(
						nameEdit.getText().toString())) {
					nameChanged = true;// 已修改
				} else {
					nameChanged = false;// 未修改
				}
			}
			if (!"".equals(PrefUtils.getString("baseInfo_bith"))) {
				if (!PrefUtils.getString("baseInfo_bith").equals(
						birthText.getText().toString())) {
					birthChanged = true;// 已修改
				} else {
					birthChanged = false;// 未修改
				}
			} else {
				if (!PrefUtils.getString("baseInfo_bith").equals(
						birthText.getText().toString())) {
					birthChanged = true;// 已修改
				} else {
					birthChanged = false;// 未修改
				}
			}
			if (!"".equals(PrefUtils.getString("baseInfo_city"))) {
				if (!PrefUtils.getString("baseInfo_city").equals(
						locationEdit.getText().toString())) {
					locationChanged = true;// 已修改
				} else {
					locationChanged = false;// 未修改
				}
			} else {
				if (!PrefUtils.getString("baseInfo_city").equals(
						locationEdit.getText().toString())) {
					locationChanged = true;// 已修改
				} else {
					locationChanged = false;// 未修改
				}
			}
			// The avatar counts as changed exactly when headPath is non-null, whatever path the
			// draft holds.
			if (!"".equals(PrefUtils.getString("baseInfo_head_smallPath"))) {
				if (headPath != null) {
					headChanged = true;// 已修改
				} else {
					headChanged = false;// 未修改
				}
			} else {
				if (headPath != null) {
					headChanged = true;// 已修改
				} else {
					headChanged = false;// 未修改
				}
			}
			if (!intiNewlabel.equals(labelId)) {
				labelsChanged = true;// 已修改
			} else {
				labelsChanged = false;// 未修改
			}
		} else {
			if (!"".equals(PrefUtils.getString("baseInfo_name"))) {
				if (!PrefUtils.getString("baseInfo_name").equals(
						nameEdit.getText().toString())) {
					nameChanged = true;// 已修改
				} else {
					nameChanged = false;// 未修改
				}
			} else {
				if (!MesUser.getInstance().getUser_nname()
						.equals(nameEdit.getText().toString())) {
					nameChanged = true;// 已修改
				} else {
					nameChanged = false;// 未修改
				}
			}
			if (!"".equals(PrefUtils.getString("baseInfo_bith"))) {
				if (!PrefUtils.getString("baseInfo_bith").equals(
						birthText.getText().toString())) {
					birthChanged = true;// 已修改
				} else {
					birthChanged = false;// 未修改
				}
			} else {
				if (!MesUser.getInstance().getBirthday()
						.equals(birthText.getText().toString())) {
					birthChanged = true;// 已修改
				} else {
					birthChanged = false;// 未修改
				}
			}
			if (!"".equals(PrefUtils.getString("baseInfo_city"))) {
				if (!PrefUtils.getString("baseInfo_city").equals(
						locationEdit.getText().toString())) {
					locationChanged = true;// 已修改
				} else {
					locationChanged = false;// 未修改
				}
			} else {
				if (!MesUser.getInstance().getLocation()
						.equals(locationEdit.getText().toString())) {
					locationChanged = true;// 已修改
				} else {
					locationChanged = false;// 未修改
				}
			}
			if (!"".equals(PrefUtils.getString("baseInfo_head_smallPath"))) {
				if (headPath != null) {
					headChanged = true;// 已修改
				} else {
					headChanged = false;// 未修改
				}
			} else {
				if (headPath != null) {
					headChanged = true;// 已修改
				} else {
					headChanged = false;// 未修改
				}
			}
			if (!intiNewlabel.equals(labelId)) {
				labelsChanged = true;// 已修改
			} else {
				labelsChanged = false;// 未修改
			}
		}
		// The screen closes silently only when all five comparisons found no change.
		if (!nameChanged && !birthChanged && !locationChanged && !headChanged
				&& !labelsChanged) {
			finish();// 无修改，直接关闭
		} else {
			PromptDialog dialog = new PromptDialog(mContext, "放弃认证?",
					"如果放弃,此次编辑的内容将不会保存,是否确定?");
			dialog.setSureText("确定");
			dialog.setCancelText("取消");
			// The confirm listener receives the dialog so it can act on both the dialog and this
			// activity; the cancel button has no listener set here.
			dialog.setSureListener(new ConfirmClickListener(
					AngelBaseInfoActivity.this, dialog));
			dialog.show();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers this activity as the message context each time it returns to the
		// foreground.
		MesMsgManager.getInstance().setContext(AngelBaseInfoActivity.this);
		// 个性签名
		if (!"".equals(MesUser.getInstance().getSign())
				&& MesUser.getInstance().getSign() != null) {
			signStatus.setText("已填写，点此修改");
		} else {
			signStatus.setText("未填写");
		}
		// 相册
		if (!"".equals(PrefUtils.getString("baseInfo_auth_albumsize"))) {
			addPhotoStatus.setText("已上传，点此修改");
		} else {
			addPhotoStatus.setText("未上传");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is first passed to ImagePicker for all request codes; only request code 10
		// carries the cropped avatar back as a pathInfo extra.
		ImagePicker.handleResult(AngelBaseInfoActivity.this, requestCode,
				resultCode, data);
		switch (requestCode) {
		case 10:
			if (resultCode == RESULT_OK) {
				// headPath is overwritten even when the extra is absent. A later saveDraft then
				// stores no new avatar.
				headPath = (PathInfo) data
						.getSerializableExtra("pathInfo");
				if (headPath != null) {
					Bitmap bmp = loadScaledBitmap(headPath.smallPath);
					// If the thumbnail cannot be decoded, headPath stays set but the previous
					// image remains visible.
					if (bmp == null) {
						break;
					}
					Matrix matrix = new Matrix();
					// 原图的高和宽
					int newWidth = bmp.getWidth();
					int newHeight = bmp.getHeight();
					// 决定正方形的长度
					if (newWidth < newHeight) {
						newHeight = newWidth;
					} else {
						newWidth = newHeight;
					}
					// 切出正方形
					Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, newWidth,
							newHeight, matrix, true);
					headImage.setImageBitmap(bitmap);
					headImage.invalidate();
				}
			}
			break;
		}
	}

	/**
	 * 从本地SD卡取图片，做缩略图用
	 */
	private static Bitmap loadScaledBitmap(String path) {
		Bitmap bitmap = null;
		try {
			final int SIZE = 80;

			int widthRatio = 1;
			int heightRatio = 1;

			// Get the dimensions of the bitmap
			BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
			// The first decode reads only the image dimensions, without allocating pixel memory.
			bmpOptions.inJustDecodeBounds = true;

			FileInputStream in = new FileInputStream(path);
			BitmapFactory.decodeStream(in, null, bmpOptions);
			AppUtils.closeQuietly(in);
			int photoWidth = bmpOptions.outWidth;
			int photoHeight = bmpOptions.outHeight;
			System.out.println("图片真实高度" + photoHeight + "宽度" + photoWidth);

			/* 图片缩小到80*80像素 */
			while ((photoWidth / 2 >= SIZE) && (photoHeight / 2 >= SIZE)) {
				photoWidth /= 2;
				photoHeight /= 2;
				widthRatio <<= 1;
				heightRatio <<= 1;
			}

			// Both ratios double together, so the maximum simply equals either one; it is always a
			// power of two.
			int scale = Math.max(widthRatio, heightRatio);

			// Decode the bitmap with inSampleSize set
			bmpOptions = new BitmapFactory.Options();
			bmpOptions.inSampleSize = scale;

			in = new FileInputStream(path);
			bitmap = BitmapFactory.decodeStream(in, null, bmpOptions);
			AppUtils.closeQuietly(in);
			if (bitmap != null) {
				System.out.println("图片缩略图高度" + bitmap.getHeight() + "宽度"
						+ bitmap.getWidth());
			}
		} catch (FileNotFoundException e) {

		}
		// Returns null if the file is missing or the second decode fails.
		return bitmap;
	}
}
