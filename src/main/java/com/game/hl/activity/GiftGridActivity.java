/*
 * Shows a grid of gift props read from the local database, with a title chosen by the user's role,
 * and then asks the server for gift counts. loadProps returns the Props rows whose type is "2",
 * and these become the adapter's items. selectedCounts gets one "0" for each item, so its indexes
 * line up with the grid positions. GiftNumsListener handles the server reply, and the back and
 * record buttons each have their own listener class.
 */
package com.game.hl.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.GiftNumsResp;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.entity.requestBean.GiftNumsReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Iterator;

public class GiftGridActivity extends BaseActivity {
	private Button backButton;
	private Button giftRecordButton;
	private GridView giftGridView;
	private TextView titleText;
	GiftGridAdapter giftAdapter;
	DisplayImageOptions imageOptions;
	ArrayList<String> selectedCounts = new ArrayList<String>();

	/**
	 * Any exception from the query is printed, and the rows gathered so far are returned. The
	 * result may be empty but is never null.
	 */
	private static ArrayList<Props> loadProps() {
		ArrayList<Props> userPropIds = new ArrayList<Props>();
		try {
			for (Iterator iterator = new Select().all().from(Props.class)
					.where("type = ?", "2").execute().iterator(); iterator.hasNext();) {
				Props p = (Props) iterator.next();
				userPropIds.add(p);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userPropIds;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_grid);

		MesMsgManager.getInstance().setContext(this);
		// Local system config is reloaded before the screen is built.
		SystemConfigManager.getInstance().refrushConfigFromLocal();
		// The rose drawable is both the placeholder and the empty-URI image. RGB_565 uses 2 bytes
		// per pixel where ARGB_8888 uses 4, and power-of-two sampling shrinks large images when
		// they are decoded.
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.rose)
				.showImageForEmptyUri(R.drawable.rose).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
		backButton = (Button) findViewById(R.id.back_btn);
		giftRecordButton = (Button) findViewById(R.id.gift_record_btn);
		titleText = (TextView) findViewById(R.id.title_bar_name);
		// A value of "2" gives the "received gifts" title, and any other value gives "sent gifts".
		if (MesUser.getInstance().getIsUserUi().equals("2")) {
			titleText.setText("收到礼物");
		} else {
			titleText.setText("送出礼物");
		}

		giftAdapter = new GiftGridAdapter(this);
		// Items are set before setAdapter, so the grid's first layout already sees them.
		giftAdapter.items = loadProps();
		// For example, 5 props produce the list "0","0","0","0","0".
		for (int i = 0; i < giftAdapter.items.size(); i++) {
			selectedCounts.add("0");
		}

		giftGridView = (GridView) findViewById(R.id.gift_grid_view);
		giftGridView.setAdapter(giftAdapter);

		backButton.setOnClickListener(new GiftGridCloseListener(this));
		giftRecordButton.setOnClickListener(new GiftRecordClickListener(this));
		// The HUD goes up before the asynchronous gift-count request.
		showProgressHUD("");
		MesDataManager.getInstance().requestData(GiftGridActivity.this,
				new GiftNumsReq(), GiftNumsResp.class,
				new GiftNumsListener(this));
	}
}
