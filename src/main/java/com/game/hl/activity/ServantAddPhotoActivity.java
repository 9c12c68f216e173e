/*
 * Loads the servant's photo list from the server when created and shows it in a grid. A selector
 * panel lets the user choose a normal ("1") or private ("2") photo. The chosen value stays in
 * photoType until the picker result arrives in onActivityResult. That method shrinks the picked
 * thumbnail, writes it beside the original and uploads both files with the current photoType.
 * Deletion goes through deletePhoto and a listener, and leaving by the back button or back key
 * first runs updateAlbumFlag.
 */
package com.game.hl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.PathInfo;
import com.game.hl.entity.Photo;
import com.game.hl.entity.reponseBean.ServantAddPhotoResp;
import com.game.hl.entity.reponseBean.ServantDeletePhotoResp;
import com.game.hl.entity.reponseBean.ServantPhotoListResp;
import com.game.hl.entity.requestBean.ServantAddPhotoReq;
import com.game.hl.entity.requestBean.ServantDeletePhotoReq;
import com.game.hl.entity.requestBean.ServantPhotoListReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.PrefUtils;
import com.game.hl.view.ZCrop.ImagePicker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orm.query.Select;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *功能：添加头像相册
 */
public class ServantAddPhotoActivity extends BaseActivity implements View.OnClickListener {
 

    /**
     * Request code that onActivityResult matches before it reads the "pathInfo" extra and uploads.
     */
    private final static int GET_PHOTO_RESULT = 10;
    /**
     * Set in onClick before the picker opens and read in onActivityResult, so whatever value it
     * holds when the result arrives decides the uploaded type.
     */
    String photoType = "1";//照片类型 1 普通 2 私密
    
    private Button backBtn, servantAddPhotoBtn;
    PhotoGridAdapter adapter;
    GridView photoGrid;
    ImageView noPhotoImage;
    TextView noPhotoText;

    /**
     * The PathInfo from the latest successful picker result, holding the big and small image
     * paths.
     */
    private PathInfo pathInfo;

    private RelativeLayout selectVipLayout;
    private RelativeLayout addVipLayout;
    private RelativeLayout addNormalLayout;
    
    DisplayImageOptions displayOptions;

    /**
     * Selects every local Photo row whose sid equals messageSid and copies it into a new list; any
     * exception is only printed, so the caller gets a list (possibly empty or partial), never
     * null.
     */
    public static ArrayList<Photo> queryPhotos(String messageSid) {
        ArrayList<Photo> photos = new ArrayList<>();
        try {
            List<Photo> media = new Select().all().from(Photo.class)
                    .where("sid = ?", messageSid)
                    .execute();
            Iterator<Photo> iter = media.iterator();
            while (iter.hasNext()) {
                Photo mediaRecording = iter.next();
                photos.add(mediaRecording);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photos;
    }

    private void showPhotoChoice() {

        // The choice UI is posted through runOnUiThread, so this can be called from any thread.
        runOnUiThread(new ShowPhotoChoiceTask(this));
    }

    /**
     * 照片删除成功后在主线程刷新
     */
    void onPhotoDeleted(Photo photo, int position) {
        runOnUiThread(new ConfirmDeletePhotoTask(this, photo, position));
    }

    /**
     * Puts the type back to the normal value "1".
     */
    void resetPhotoType() {
        photoType = "1";
    }

    /**
     * 上传照片
     */
    private void uploadPhoto(String photoType, String headerOri, String headerSmall) {
        // The HUD is shown before the request so it covers the upload while UploadPhotoListener
        // waits for the response.
        showProgressHUD("");
        File oriPhoto = new File(headerOri);
        File smallPhoto = new File(headerSmall);

        // Sends the original and the thumbnail as two files in one request, with the type chosen
        // earlier.
        MesDataManager.getInstance().requestData(this,
                new ServantAddPhotoReq(photoType, oriPhoto, smallPhoto), ServantAddPhotoResp.class,
                new UploadPhotoListener(this));
    }

    /**
     * 删除上传的照片
     */

    public final void deletePhoto(Photo pp, int position) {
        showProgressHUD("");
        // The server delete is keyed by pp.id; the photo and its grid position go to the listener
        // with the activity.
        MesDataManager.getInstance().requestData(this,
                new com.game.hl.entity.requestBean.ServantDeletePhotoReq(pp.id),
                com.game.hl.entity.reponseBean.ServantDeletePhotoResp.class,
                new DeletePhotoListener(this, pp, position));
    }

    /*
     *
     *  获取图片缩略图
     */

    private static Bitmap decodeThumbnail(String picturePath) {
        // Decodes in two passes: first reads only the bounds, then decodes with a power-of-two
        // sample size so the result stays at least about 80 pixels on each side.
        Bitmap resizeBmp = null;

        try {
            BitmapFactory.Options bfo = new BitmapFactory.Options();
            //设置只是解码图片的边距，此操作目的是度量图片的实际宽度和高度
            bfo.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(picturePath);
            BitmapFactory.decodeStream(in, null, bfo);
            in.close();
            int outWidth = bfo.outWidth;
            int outHeight = bfo.outHeight;
            int inSampleSize = 1;
            System.out.println("图片真实高度" + outHeight + "宽度" + outWidth);

            // Keeps halving while both halves stay at least 80. Example: 1000x600 → 500x300
            // (sample 2) → 250x150 (sample 4); then 75 < 80 stops it, so inSampleSize is 4. Images
            // under 160 in either side keep sample 1.
            while (true) {
                if (outWidth / 2 < 80 || outHeight / 2 < 80) {
                    break;
                }
                outWidth /= 2;
                outHeight /= 2;
                inSampleSize *= 2;
            }
            //设置为缩放比例
            bfo.inSampleSize = inSampleSize;
            //设置解码位图
            bfo.inJustDecodeBounds = false;
            in = new FileInputStream(picturePath);
            // With inJustDecodeBounds now false this call returns real pixels, subsampled by
            // inSampleSize.
            resizeBmp = BitmapFactory.decodeStream(in, null, bfo);
            in.close();
            if (resizeBmp != null) {
                System.out.println("图片缩略图高度" + resizeBmp.getHeight() + "宽度" + resizeBmp.getWidth());
            }

        } catch (IOException ex) {

        }

        // Null if the file cannot be opened or decoded.
        return resizeBmp;

    }

    /**
     * Stores "11" when the grid holds at least one photo and an empty string otherwise, under the
     * same preference key.
     */
    private void updateAlbumFlag() {
        if (adapter.photos.size() > 0) {
            PrefUtils.save("baseInfo_auth_albumsize", "11");
        } else {
            PrefUtils.save("baseInfo_auth_albumsize", "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to ImagePicker first, before this activity checks whether it is its
        // own request code.
        ImagePicker.handleResult(this, requestCode, resultCode, data);
        if ((requestCode == GET_PHOTO_RESULT) && (resultCode == Activity.RESULT_OK)) {
            String smallPath = null;
            Bitmap smallBitmap = null;
            pathInfo = (PathInfo) data.getSerializableExtra("pathInfo");


            if (pathInfo != null) {


                File smallFile = null;
                // If decoding fails this is null, and the compress call below throws inside the
                // try. smallFile then stays null and the upload falls back to the original small
                // path.
                smallBitmap = decodeThumbnail(pathInfo.smallPath);
                try {
                    File storageDir;
                    // Swaps the last four characters for ".jpg", so "/a/b.png" becomes "/a/b.jpg";
                    // a path shorter than four characters throws and is caught below.
                    int picLenth = pathInfo.smallPath.length();
                    storageDir = new File(pathInfo.smallPath.substring(0, picLenth - 4) + ".jpg");
                    // Any old file at that path is removed first so the new thumbnail replaces it.
                    if (storageDir.exists()) {
                        storageDir.delete();
                    }

                    storageDir.createNewFile();
                    //创建压缩文件，进行压缩
                    FileOutputStream fos = new FileOutputStream(storageDir);
                    // The downsampled bitmap is written losslessly as PNG at full quality into the
                    // ".jpg" path.
                    smallBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    // The bitmap is not used after being written, so its pixels are freed right
                    // away.
                    smallBitmap.recycle();
                    System.gc();
                    smallFile = storageDir;
                    smallPath = smallFile.getPath();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (pathInfo == null) {
                    Toast.makeText(this, "请设置头像", Toast.LENGTH_SHORT).show();
                } else {
                    // Uploads the untouched small path when writing the new thumbnail failed, and
                    // the new file's path otherwise.
                    if (smallFile == null) {
                        uploadPhoto(photoType, pathInfo.bigPath, pathInfo.smallPath);
                    } else {
                        uploadPhoto(photoType, pathInfo.bigPath, smallPath);


                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both the add button and the panel backdrop reset photoType to "1". Only the private
        // entry sets "2", just before the picker choice is shown.
        switch (v.getId()) {
            case R.id.servant_add_photo:
                if(selectVipLayout.getVisibility()==View.VISIBLE){
                    selectVipLayout.setVisibility(View.GONE);
                    photoType="1";
                }else{
                    selectVipLayout.setVisibility(View.VISIBLE);
                    photoType="1";
                }

                break;

            case R.id.back_btn:
                // The album flag is saved before finishing, the same as in onKeyDown.
                updateAlbumFlag();
                finish();
                break;
            case R.id.photo_select_vip_layout:
                if(selectVipLayout.getVisibility()==View.VISIBLE){
                    selectVipLayout.setVisibility(View.GONE);
                    photoType="1";
                }
                break;
            case R.id.photo_add_vip:
                photoType="2";
                selectVipLayout.setVisibility(View.GONE);
                showPhotoChoice();
                break;
            case R.id.photo_add_normal:
                photoType="1";
                selectVipLayout.setVisibility(View.GONE);
                showPhotoChoice();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo);

        // MesMsgManager is pointed at this activity when it is created.
        MesMsgManager.getInstance().setContext(this);

        adapter = new PhotoGridAdapter(this);
        // Grid image display settings: a placeholder for a missing or empty URI, disk and memory
        // caching, RGB_565 pixels, no scaling and corners rounded with radius 20.
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.date_default_photo)
                .showImageForEmptyUri(R.drawable.date_default_photo).cacheOnDisk(true).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
        backBtn = (Button) findViewById(R.id.back_btn);
        servantAddPhotoBtn = (Button) findViewById(R.id.servant_add_photo);
        photoGrid=(GridView)findViewById(R.id.add_photo_list);
        noPhotoImage =(ImageView)findViewById(R.id.add_photo_none_img);
        noPhotoText=(TextView)findViewById(R.id.add_photo_none_text);
        selectVipLayout=(RelativeLayout)findViewById(R.id.photo_select_vip_layout);
        addVipLayout=(RelativeLayout)findViewById(R.id.photo_add_vip);
        addNormalLayout=(RelativeLayout)findViewById(R.id.photo_add_normal);
        photoGrid.setAdapter(adapter);

        backBtn.setOnClickListener(this);
        servantAddPhotoBtn.setOnClickListener(this);
        selectVipLayout.setOnClickListener(this);
        addVipLayout.setOnClickListener(this);
        addNormalLayout.setOnClickListener(this);

        showProgressHUD("");
        // Asks for the photo list with the fixed arguments "1" and "50"; PhotoListListener gets
        // the response.
        MesDataManager.getInstance().requestData(this,
                new ServantPhotoListReq("1", "50"), ServantPhotoListResp.class,
                new PhotoListListener(this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here after saving the album flag and closing the screen, and
        // super is not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            updateAlbumFlag();
            finish();
        }
        else{
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

}
