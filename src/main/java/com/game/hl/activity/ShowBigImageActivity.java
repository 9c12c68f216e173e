package com.game.hl.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.game.hl.R;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示大图页面
 */
public class ShowBigImageActivity extends BaseActivity {

    private PhotoView photoView;
    private DisplayImageOptions displayOptions;
    private int defaultImageRes = R.drawable.default_image;

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    @SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_big_image);
        MesMsgManager.getInstance().setContext(ShowBigImageActivity.this);
        // FLAG_SECURE keeps the window's content out of screenshots and the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        photoView = (PhotoView) findViewById(R.id.image);
        findViewById(R.id.pb_load_local);
        // This drawable is used only when neither source is usable; without the extra it falls
        // back to date_default_photo.
        defaultImageRes = getIntent().getIntExtra("default_image", R.drawable.date_default_photo);
        Uri uri = getIntent().getParcelableExtra("uri");
        String remotepath = getIntent().getExtras().getString("remotepath");
        String secret = getIntent().getExtras().getString("secret");
        System.err.println("show big image uri:" + uri + " remotepath:" + remotepath);

        // The loading and empty-URI placeholders are fixed to default_image, whatever the
        // "default_image" extra says. EXIF orientation is applied, and images are cached on disk
        // but not in memory.
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_image)
                .showImageForEmptyUri(R.drawable.default_image).considerExifParams(true).cacheInMemory(false)
                .cacheOnDisk(true).build();

        // 本地存在，直接显示本地的图片
        if (uri != null && new File(uri.getPath()).exists()) {
            System.err.println("showbigimage file exists. directly show it");
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            ImageLoader.getInstance().displayImage("file://" + uri.getPath(), photoView, displayOptions);
        } else if (remotepath != null) { // 去服务器下载图片
            System.err.println("download remote image");
            Map<String, String> maps = new HashMap<String, String>();
            if (!TextUtils.isEmpty(secret))
                maps.put("share-secret", secret);
            ImageLoader.getInstance().displayImage(remotepath, photoView, displayOptions);
        } else {
            photoView.setImageResource(defaultImageRes);
        }

        photoView.setOnClickListener(new ShowBigImageBackListener(this));
    }

}
