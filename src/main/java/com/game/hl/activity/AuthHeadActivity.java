/*
 * Lets the user choose or shoot a verification photo and keeps its paths in preferences. onCreate
 * shows the saved small image, or, unless MesUser's UI flag is "1", falls back to the user's head
 * image via ImageLoader. Tapping the photo opens an album/camera chooser. onActivityResult then
 * receives a PathInfo and shows a top-left square of its decoded small image. The complete button
 * writes both paths to PrefUtils. Back asks for confirmation only while a new PathInfo is pending.
 */
package com.game.hl.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.AppUtils;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.data.PathInfo;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.PrefUtils;
import com.game.hl.view.ZCrop.ImagePicker;
import com.game.hl.view.normal.PromptDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 认证页面
 *
 */
public class AuthHeadActivity extends BaseActivity implements View.OnClickListener {
	/** 返回按钮 */
	private Button backButton;
	/** 头像 */
	private ImageView photoView;
	/** 提示文字 */
	private TextView tipText;
	/** 编辑完成按钮 */
	private Button completeButton;
	/** 头像显示选项 */
	private DisplayImageOptions displayOptions;

	/**
	 * Set only by onActivityResult; non-null means a new crop arrived this session, which makes
	 * confirmExit prompt and lets the complete button persist its paths.
	 */
	PathInfo pathInfo;

	// 有未保存的照片时确认是否放弃
	private void confirmExit() {

		// With no pending PathInfo nothing would be lost, so the activity closes at once;
		// otherwise AuthHeadConfirmListener handles the sure button.
		if (pathInfo != null) {
			PromptDialog dialog = new PromptDialog(mContext, "放弃认证?",
					"如果放弃,此次编辑的内容将不会保存,是否确定?");
			dialog.setSureText("确定");
			dialog.setCancelText("取消");
			dialog.setSureListener(new AuthHeadConfirmListener(this, dialog));
			dialog.show();
		} else {
			finish();
		}

	}

	// 设置成裁剪的照片
	private void setCroppedPhoto(String path) {

		// Null means the file was missing or undecodable, and the view keeps whatever image it
		// had.
		Bitmap bitmap = decodeSampledBitmap(path);
		if (bitmap == null) {
			return;
		}

		Matrix matrix = new Matrix();
		int imageWidth = bitmap.getWidth();
		int imageHeigth = bitmap.getHeight();
		// Clamps both sides to the shorter one so createBitmap cuts a square from the top-left
		// corner; a 250x150 bitmap yields its left 150x150. The identity Matrix adds no scaling or
		// rotation.
		if (imageWidth < imageHeigth) {
			imageHeigth = imageWidth;
		} else {
			imageWidth = imageHeigth;
		}
		Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, imageWidth,
				imageHeigth, matrix, true);

		photoView.setImageBitmap(resultBitmap);
		photoView.invalidate();

	}

	/**
	 * Decodes in two passes: the first reads only dimensions, the second decodes pixels with a
	 * power-of-two inSampleSize. A missing file returns null instead of throwing.
	 */
	private static Bitmap decodeSampledBitmap(String pathName) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			FileInputStream boundsStream = new FileInputStream(pathName);
			BitmapFactory.decodeStream(boundsStream, null, options);
			AppUtils.closeQuietly(boundsStream);

			int width = options.outWidth;
			int height = options.outHeight;
			System.out.println("图片真实高度" + height + "宽度" + width);
			int inSampleSize = 1;
			// Halves while both halved sides stay at least 80. Example: 1000x600 becomes 500x300
			// (2), then 250x150 (4); the next height, 75, is under 80, so inSampleSize is 4.
			while (true) {
				if (width / 2 < 80 || height / 2 < 80)
					break;

				width /= 2;
				height /= 2;
				inSampleSize <<= 1;
			}
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inSampleSize = inSampleSize;
			// A fresh stream is opened because the bounds pass already consumed and closed the
			// first.
			FileInputStream pixelStream = new FileInputStream(pathName);
			bitmap = BitmapFactory.decodeStream(pixelStream, null, options2);
			AppUtils.closeQuietly(pixelStream);
			if (bitmap != null) {
				System.out.println("图片缩略图高度" + bitmap.getHeight() + "宽度"
						+ bitmap.getWidth());
			}
		} catch (FileNotFoundException e) {
		}
		return bitmap;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result reaches ImagePicker first; only request code 10 with RESULT_OK is then read
		// here for the cropped paths.
		ImagePicker.handleResult(this, requestCode, resultCode, data);
		if (requestCode == 10 && resultCode == RESULT_OK) {
			// 此处的原图和截图的地址需要的话自己保存下来，供以后使用
			pathInfo = (PathInfo) data.getSerializableExtra("pathInfo");

			if (pathInfo != null) {
				Bitmap bitmap = decodeSampledBitmap(pathInfo.smallPath);
				if (bitmap == null) {
					return;
				}

				Matrix matrix = new Matrix();
				int imageWidth = bitmap.getWidth();
				int imageHeigth = bitmap.getHeight();
				if (imageWidth < imageHeigth) {
					imageHeigth = imageWidth;
				} else {
					imageWidth = imageHeigth;
				}
				Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0,
						imageWidth, imageHeigth, matrix, true);

				photoView.setImageBitmap(resultBitmap);
				photoView.invalidate();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			confirmExit();
			break;

		case R.id.angel_authinfo_photo:
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setItems(new String[] { "相册", "拍照" },
							new AuthHeadDialogListener(this)).create();

			if (!dialog.isShowing()) {
				dialog.show();
			}
			break;

		case R.id.angel_authinfo_complete_btn:
			// Uses the same keys onCreate reads, so the chosen image reappears next time; without
			// a new PathInfo the saved values stay untouched.
			if (pathInfo != null) {
				PrefUtils.putString("auth_pathInfo_smallPath",
						pathInfo.smallPath);
				PrefUtils.putString("auth_pathInfo_bigPath", pathInfo.bigPath);
			}
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_auth_head);
		MesMsgManager.getInstance().setContext(this);

		backButton = (Button) findViewById(R.id.back_btn);
		tipText = (TextView) findViewById(R.id.angel_authinfo_text);

		photoView = (ImageView) findViewById(R.id.angel_authinfo_photo);
		completeButton = (Button) findViewById(R.id.angel_authinfo_complete_btn);

		tipText.setText(Html
				.fromHtml(" 请手持写有“<font color='#fe436f' >嘤嘤</font>”字样的纸,<font color='#4ebcd3' >按照图示姿势</font>拍一张棒棒哒认证照片吧（此照片仅作为身份认证,并不会作为你的头像视屏）"));

		// 添加事件监听
		backButton.setOnClickListener(this);
		photoView.setOnClickListener(this);
		completeButton.setOnClickListener(this);

		// In both branches a stored small path wins; only the non-"1" branch falls back to the
		// remote head image.
		if (MesUser.getInstance().getIsUserUi().equals("1")) {
			if (!"".equals(PrefUtils.getString("auth_pathInfo_smallPath"))
					&& PrefUtils.getString("auth_pathInfo_smallPath") != null) {
				setCroppedPhoto(PrefUtils.getString("auth_pathInfo_smallPath"));
			}
		} else {
			if (!"".equals(PrefUtils.getString("auth_pathInfo_smallPath"))
					&& PrefUtils.getString("auth_pathInfo_smallPath") != null) {
				setCroppedPhoto(PrefUtils.getString("auth_pathInfo_smallPath"));
			} else {
				// 显示头像
				displayOptions = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.talk_pic_user)
						.cacheInMemory(false).cacheOnDisk(true)
						.considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
						.build();
				// An empty head URI shows talk_pic_user; images are cached on disk only, decoded
				// as RGB_565 with power-of-two sampling.
				ImageLoader.getInstance().displayImage(
						MesUser.getInstance().getUserHead(), photoView,
						displayOptions);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the same confirmation as the back button and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
