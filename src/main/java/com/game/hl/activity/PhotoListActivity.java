/*
 * Shows a grid of photos for the user in the "uid" extra. It fills the adapter from locally stored
 * Photo rows first, then requests page "1" with up to "100" photos from the server through
 * PhotoListLoadListener. BuyInfoPopup reports to PhotoListCallback, and buyPhoto sends the
 * purchase with PhotoBuyListener. photoBought decides whether closing reports RESULT_OK to the
 * caller. The back key dismisses the popup first when popupShowing is set.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.Photo;
import com.game.hl.entity.reponseBean.BuyPhotoResp;
import com.game.hl.entity.reponseBean.GetPhotoPlistResp;
import com.game.hl.entity.requestBean.BuyPhotoReq;
import com.game.hl.entity.requestBean.GetPhotoPlistReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.popup.BuyInfoPopup;
import com.game.hl.utils.CommonUtils;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Iterator;

public class PhotoListActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout upLayout;

    /**
     * Any query exception is printed and the rows collected so far are returned, so the result may
     * be empty but is never null.
     */
    private static ArrayList<Photo> loadPhotos(String sid) {
        ArrayList<Photo> photos = new ArrayList<Photo>();

        try {
            for (Iterator iterator = new Select().all().from(Photo.class).where("sid = ?", sid).execute().iterator(); iterator.hasNext();) {
                Photo item = (Photo) iterator.next();
                photos.add(item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return photos;
    }

    String uid;

    PhotoListAdapter photoAdapter;

    /**
     * The back key reads this; when it is set, a back press only dismisses the popup and clears
     * the flag.
     */
    boolean popupShowing = false;

    BuyInfoPopup photoPopup;

    String filterType = "1";

    int selectedIndex = -1;

    /**
     * Paging values are sent as strings; onCreate makes one request, for page "1" with size "100".
     */
    private String pageIndex = "1";

    private String pageSize = "100";

    boolean photoBought = false;


    /**
     * The result is set only after a purchase; otherwise the caller gets the default
     * RESULT_CANCELED.
     */
    private void closePage() {
        if (photoBought) {
            setResult(RESULT_OK);
        }

        finish();
    }

    void buyPhoto(String photoId, String ownerId) {
        CommonUtils.logEvent(mContext, "发起购买图片 ");

        showProgressHUD("");

        MesDataManager.getInstance().requestData(PhotoListActivity.this, new BuyPhotoReq(photoId, ownerId),
                BuyPhotoResp.class, new PhotoBuyListener(PhotoListActivity.this, photoId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                closePage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);
        MesMsgManager.getInstance().setContext(this);


        uid = getIntent().getStringExtra("uid");

        photoAdapter = new PhotoListAdapter(this);
        // Stored rows are shown at once, before the server request below returns.
        photoAdapter.setPhotos(loadPhotos(uid));

        String index = pageIndex;
        String size = pageSize;

        showProgressHUD("");

        MesDataManager.getInstance().requestData(PhotoListActivity.this, new GetPhotoPlistReq(uid, index, size),
                GetPhotoPlistResp.class, new PhotoListLoadListener(PhotoListActivity.this));


        GridView photoList = (GridView) findViewById(R.id.photo_list);
        photoList.setAdapter(photoAdapter);

        upLayout = (RelativeLayout) findViewById(R.id.upView);

        photoPopup = new BuyInfoPopup(mContext, upLayout);

        photoPopup.attachDismissListener();

        photoPopup.setListener(new PhotoListCallback(PhotoListActivity.this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The popup is closed first; a second back press then leaves the page through
            // closePage.
            if (popupShowing) {
                popupShowing = false;
                photoPopup.dismiss();

            } else {
                closePage();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
