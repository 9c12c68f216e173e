/*
 * Crop screen: onCreate loads the image named by the source extra into a CropImageView and wires
 * the back and next buttons. Next takes the cropped bitmap on the UI thread; handleCroppedImage,
 * run from a background thread, then builds a square 400x400 thumbnail, saves both bitmaps through
 * BitmapSaver and finishes with RESULT_OK and the PathInfo in the pathInfo extra. croppedBitmap
 * carries the image from the UI-thread step to the background step.
 */
package com.game.hl.view.ZCrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.game.hl.R;
import com.game.hl.activity.BaseActivity;
import com.game.hl.data.PathInfo;
import com.game.hl.utils.BitmapSaver;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ZCropImageActivity extends BaseActivity {
	private String sourcePath;
    CropImageView cropView;
    private Button backButton;
    private Button nextButton;
    /**
     * Written by CropRunnable and read by CropThread.
     */
    Bitmap croppedBitmap;

    public ZCropImageActivity() {
        new ProgressHandler(this);
    }

    // Scales the cropped image to a 400x400 thumbnail, saves both and returns the paths
    static void handleCroppedImage(ZCropImageActivity activity, Bitmap bitmap) {
        // A null crop shows a toast and finishes without setting a result here.
        if (bitmap == null) {
            Toast.makeText(activity, "图片剪切失败,请重新选择图片", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Bitmap thumbnail;
            if (bitmap == null) {
                thumbnail = null;
            } else {
                // scale makes the shorter side 400, e.g. 800x1200 gives 0.5; the branches below
                // set the matrix again by the same rule.
                float scale;
                if (bitmap.getWidth() < bitmap.getHeight()) {
                    scale = 400.0F / bitmap.getWidth();
                } else {
                    scale = 400.0F / bitmap.getHeight();
                }
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                bitmap.getWidth();
                bitmap.getHeight();
                float width = bitmap.getWidth();
                float height = bitmap.getHeight();
                if (width / height > 1.0F) {
                    float ratio = 400.0F / height;
                    // A ratio from 0.9 to 1.0 keeps the image unscaled, e.g. a 420-pixel short
                    // side gives about 0.952; outside that range, enlargement included, the short
                    // side is scaled to 400.
                    if (!(ratio < 0.9F) && !(ratio > 1.0F)) {
                        matrix = null;
                    } else {
                        matrix.setScale(ratio, ratio);
                    }
                } else {
                    float ratio = 400.0F / width;
                    if (!(ratio < 0.9F) && !(ratio > 1.0F)) {
                        matrix = null;
                    } else {
                        matrix.setScale(ratio, ratio);
                    }
                }
                Bitmap scaled;
                if (matrix != null) {
                    scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } else {
                    scaled = bitmap;
                }
                // Centres the 400x400 window: a 600x400 scaled image gives offsetX 200, so x
                // starts at 100.
                int offsetX = Math.max(0, scaled.getWidth() - 400);
                int offsetY = Math.max(0, scaled.getHeight() - 400);
                thumbnail = Bitmap.createBitmap(scaled, offsetX / 2, offsetY / 2, 400, 400);
                // The scaled copy is recycled only when it is neither the thumbnail nor the
                // caller's bitmap.
                if (thumbnail != scaled && scaled != bitmap) {
                    scaled.recycle();
                }
            }
            // Saving happens before the recycle calls below, which free both bitmaps' pixel
            // memory.
            PathInfo pathInfo = BitmapSaver.saveBitmapPair(bitmap, thumbnail, activity);
            if (thumbnail != null) {
                thumbnail.recycle();
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            System.gc();
            activity.setResult(RESULT_OK, new Intent().putExtra("pathInfo", pathInfo));
            activity.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropimage);
        backButton = (Button) findViewById(R.id.back_btn);
        nextButton = (Button) findViewById(R.id.title_next);

        cropView = (CropImageView) findViewById(R.id.cropImageView);

        sourcePath = getIntent().getStringExtra("source");
        cropView.setImageBitmap(ImageLoader.getInstance().loadImageSync(sourcePath));

        backButton.setOnClickListener(new BackClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
    }
}
