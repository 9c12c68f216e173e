/*
 * Lists the locally stored goods for scene "3" over a background photo picked at random, and hands
 * taps to RechargeMoneyItemClickListener. The photo pool depends on the "screenSex" preference.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.Good;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.PrefUtils;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RechargeMoneyActivity extends BaseActivity{

	private ImageView backgroundImage;
	
	/**
	 * The two pools hold four and three drawables; the pick below indexes one of them by its own
	 * length.
	 */
	private int[] photoIdsFirst = {R.drawable.photo_5, R.drawable.photo_6, R.drawable.photo_7, R.drawable.photo_8};
	private int[] photoIdsSecond = {R.drawable.photo_9, R.drawable.photo_10, R.drawable.photo_11};
	
    /**
     * Unlike the type-and-scene query in the other recharge screen, this matches on the scene
     * column alone, so goods of every type in that scene are listed.
     */
    private static ArrayList<Good> queryGoodsByScene(String scene) {
        ArrayList<Good> result = new ArrayList<Good>();
        try {
            List<Good> results = new Select().all().from(Good.class).where("scene = ?", scene).execute();
            Iterator<Good> iterator = results.iterator();
            while (iterator.hasNext()) {
                Good good = iterator.next();
                result.add(good);
            }

        } catch (Exception e) {
            // A failing query leaves a partial or empty list, never null.
            e.printStackTrace();
        }
        return result;
    }


	RechargeMoneyAdapter adapter;
	
	private ListView payListView;

    public void offOnClick(View v) {
        finish();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_recharge);
		MesMsgManager.getInstance().setContext(this);
		SystemConfigManager.getInstance().refrushConfigFromLocal();
		adapter = new RechargeMoneyAdapter(this,mContext, queryGoodsByScene("3"));
		int photoId;
		backgroundImage = (ImageView) findViewById(R.id.money_recharge_img);
		// "2" selects the first pool and any other stored value selects the second. Math.random()
		// is in [0,1), so the cast floors to a valid index: 0.9 × 4 = 3.6 gives 3, the last of
		// four.
		if(PrefUtils.getString("screenSex").equals("2")){
			int index = (int) (Math.random() * photoIdsFirst.length);
			photoId = photoIdsFirst[index];
		}else{
			int index = (int) (Math.random() * photoIdsSecond.length);
			photoId =  photoIdsSecond[index];
		}
		backgroundImage.setBackgroundDrawable(getResources().getDrawable(photoId));
		payListView = (ListView) findViewById(R.id.pay_list);
		payListView.setAdapter(adapter);
		
		payListView.setOnItemClickListener(new RechargeMoneyItemClickListener(this));
	}
}
