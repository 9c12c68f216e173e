/*
 * Starts the gallery or the camera to get an image and routes the result to ZCropImageActivity.
 * pickImage and captureImage launch external activities with request codes 1 and 2, and the host
 * activity must forward its onActivityResult to handleResult. For a picked image handleResult
 * first checks the pixel size; for a camera shot it reads back the stored file path; either way it
 * starts the crop screen with request code 10 and the path in the source extra. captureImage keeps
 * that path both in a static field and in the image_picker shared preferences.
 */
package com.game.hl.view.ZCrop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.game.hl.AppConstants;
import com.game.hl.R;
import com.game.hl.utils.CommonUtils;

import java.io.File;
import java.util.Date;

public final class ImagePicker {
	private static int REQUEST_PICK = 1;
	private static int REQUEST_CAMERA = 2;
	private static String capturedPath = "";

	/**
	 * Reads the DATA column for a content URI to get a filesystem path; returns an empty string
	 * when the query gives no cursor, and shows a toast and returns empty on any exception,
	 * including an empty result row.
	 */
	private static String getRealPathFromUri(Context context, Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		String imagePath = "";
		try {
			cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
			if (cursor != null) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				imagePath = cursor.getString(column_index);
			}
		} catch (Exception e) {
			CommonUtils.showToast(context, "不能选取该图像");
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return imagePath;
	}

	public static void pickImage(final Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
		try {
			activity.startActivityForResult(intent, REQUEST_PICK);
		} catch (UnsupportedOperationException e) {
			Toast.makeText(activity, R.string.crop__pick_not_supported, Toast.LENGTH_SHORT).show();
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void handleResult(final Activity activity, int requestCode, int resultCode, final Intent result) {
		if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent();
			intent.putExtra("source", result.getData().toString());
			// check image size
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inJustDecodeBounds makes decodeFile fill only the dimensions in options, without
			// allocating pixels.
			options.inJustDecodeBounds = true;
			String imgUrl = result.getData().toString();
			BitmapFactory.decodeFile(imgUrl.startsWith("file://") ? imgUrl.replace("file://", "")
					: getRealPathFromUri(activity, Uri.parse(imgUrl)), options);
			// Images under 250 pixels wide or 400 high are refused with a toast, e.g. 300x350
			// fails on height.
			if (options.outWidth < 250 || options.outHeight < 400) {
				CommonUtils.showToast(activity, "请选择尺寸大一些的图片");
				return;
			}
			intent.setClass(activity, ZCropImageActivity.class);
			// The crop screen answers request 10 with a pathInfo extra on success.
			activity.startActivityForResult(intent, 10);
		}
		if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent();
			// The stored preference wins; capturedPath is used only when the key is missing.
			intent.putExtra("source", activity.getSharedPreferences("image_picker", Context.MODE_PRIVATE)
					.getString("captured_path", capturedPath));
			intent.setClass(activity, ZCropImageActivity.class);
			activity.startActivityForResult(intent, 10);
		}
	}

	@SuppressWarnings("deprecation")
	public static void captureImage(final Activity activity) {
		try {
			// The current time in milliseconds names the file.
			String fileName = (new Date().getTime()) + (".jpg");
			File file = new File(AppConstants.getStoragePath(activity, AppConstants.IMAGE_DIR), fileName);
			capturedPath = "file://" + file.getPath();
			activity.getSharedPreferences("image_picker", Context.MODE_PRIVATE).edit()
					.putString("captured_path", capturedPath).commit();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the picture into that file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			// Quality 1 is the high-quality value of this extra.
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			activity.startActivityForResult(intent, REQUEST_CAMERA);
		} catch (UnsupportedOperationException e) {
			Toast.makeText(activity, R.string.crop__pick_not_supported, Toast.LENGTH_SHORT).show();
		} catch (ActivityNotFoundException e) {
			CommonUtils.showToast(activity.getApplicationContext(),
					activity.getResources().getString(R.string.crop__pick_error));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
