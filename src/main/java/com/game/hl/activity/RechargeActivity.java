/*
 * Lists the locally stored goods with type "2" and scene "2" in a ListView, and hands taps to
 * RechargeItemClickListener. The config is refreshed from local storage before the adapter is
 * built over the query result.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.Good;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RechargeActivity extends BaseActivity{
	
	List<String> benefitDescriptions;
	
	private ListView payListView;
    RechargeGoodAdapter adapter;
	

    /**
     * Reads the stored goods whose type and scene columns equal the given strings and copies them
     * into a new ArrayList in query order.
     */
    private static ArrayList<Good> queryGoods(String type, String scene) {
        ArrayList<Good> result = new ArrayList<Good>();
        try {
            List<Good> results = new Select().all().from(Good.class).where("type = ?", type).and("scene = ?", scene).execute();
            Iterator<Good> iterator = results.iterator();
            while (iterator.hasNext()) {
                Good good = iterator.next();
                result.add(good);
            }

        } catch (Exception e) {
            // On any exception the goods already copied are returned, so callers get an empty list
            // rather than null when the query fails at once.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The public (View) signature fits a layout onClick attribute; the method only closes the
     * screen.
     */
    public void offOnClick(View v) {
        finish();
    }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_recharge);
		MesMsgManager.getInstance().setContext(this);
		SystemConfigManager.getInstance().refrushConfigFromLocal();

        findViewById(R.id.pay_back_btn);

        // Both filters are the string "2", so a good stored with another type or scene is not
        // listed.
        adapter = new RechargeGoodAdapter(this,this,queryGoods("2","2"));

		benefitDescriptions = new ArrayList<String>();
		benefitDescriptions.add("VIP30天内看视频,私密问答,另免费送199真心");
		benefitDescriptions.add("VIP永久开启看视频,私密问答,另免费送399真心");
		
		payListView = (ListView) findViewById(R.id.pay_list);
		payListView.setAdapter(adapter);
		
		payListView.setOnItemClickListener(new RechargeItemClickListener(this));
	}

}
