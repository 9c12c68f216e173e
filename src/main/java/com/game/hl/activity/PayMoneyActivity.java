/*
 * Shows a buy list of props for the target user in the "u_id" extra, with the current wealth and a
 * random photo. onCreate keeps only props from SystemConfigManager with type "1", is_show "1" and
 * a time_bucket matching the current hour. Item clicks go to PayMoneyItemClickListener. There are
 * two request paths, payForRobot and applyChatWithProps; each shows the progress HUD and then
 * sends its request with its own listener. The "assess" extra forces the apply type to "2".
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.Robot;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.entity.reponseBean.RobotPayResp;
import com.game.hl.entity.reponseBean.UserApplyChatResp;
import com.game.hl.entity.requestBean.RobotPayReq;
import com.game.hl.entity.requestBean.UserApplyChatReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;
import com.game.hl.utils.PrefUtils;
import com.orm.query.Select;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PayMoneyActivity extends BaseActivity
{
	private TextView wealthText;

	private ListView payList;

	private ImageView payImage;

	/**
	 * A photo is picked uniformly from one of these arrays, based on the "screenSex" pref. The
	 * index is (int)(Math.random() * length), so it always falls in 0 to length - 1.
	 */
	private int[] femalePhotos =
	{ R.drawable.photo_1, R.drawable.photo_2, R.drawable.photo_3, R.drawable.photo_4 };

	private int[] malePhotos =
	{ R.drawable.photo_9, R.drawable.photo_10, R.drawable.photo_11 };

	String userId;

	/**
	 * Local Robot row where robot_id is u_id and user_id is the current user; null when no such
	 * row exists.
	 */
	Robot robot;

	PayMoneyPropAdapter propsAdapter;

	boolean isAssess;

	public final void payForRobot(Props itemBean, String user_id)
	{
		showProgressHUD("");

		String prop_id = itemBean.id;

		MesDataManager.getInstance().requestData(this, new RobotPayReq(prop_id, user_id), RobotPayResp.class, new RobotPayListener(this, user_id));
	}

	public final void applyChatWithProps(String user_id, Props itemBean, String property_type)
	{
		// For example, with isAssess true and property_type "1", the request sends "2".
		String applyType = isAssess ? "2" : property_type;

		showProgressHUD("");

		String prop_id = itemBean.id;

		MesDataManager.getInstance().requestData(this, new UserApplyChatReq(user_id, prop_id, applyType, null), UserApplyChatResp.class, new PayMoneyBuyListener(this));
	}

	private long lastClickTime = 0;

	/**
	 * 一秒内的重复点击不做处理
	 */
	public void goRecharge(View v)
	{
		// A click within 1000 ms of the last accepted one is dropped. For example, a second tap
		// 600 ms later is ignored, while one 1200 ms later is handled and becomes the new
		// reference time.
		long now = Calendar.getInstance().getTimeInMillis();
		if (now - lastClickTime > 1000)
		{
			lastClickTime = now;
			CommonUtils.logEvent(PayMoneyActivity.this, "点击下单写真视频按钮");
			LruFileCache.showTip(mContext, "button主动");
		}
	}

	public void offOnClick(View v)
	{
		CommonUtils.logEvent(PayMoneyActivity.this, "点击下单关闭按钮");
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_money);
		MesMsgManager.getInstance().setContext(this);

		userId = (String) getIntent().getStringExtra("u_id");
		isAssess = getIntent().getBooleanExtra("assess", false);

		SystemConfigManager.getInstance().refrushConfigFromLocal();

		// Null or empty wealth is stored as "0", so the label below reads "0真心".
		if ("".equals(MesUser.getInstance().getWealth()) || MesUser.getInstance().getWealth() == null)
		{
			MesUser.getInstance().setWealth("0");
		}

		robot = new Select().from(Robot.class).where("robot_id = ?", userId).and("user_id = ?", PrefUtils.getString("user_id")).executeSingle();

		propsAdapter = new PayMoneyPropAdapter(this);
		Long now = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("HH");
		int hour = Integer.valueOf(format.format(new Date(now)));
		// "HH" gives 0 to 23. Hours 6 to 22 map to bucket "1", and 23 plus 0 to 5 map to "2". For
		// example, 22:30 gives "1" and 23:10 gives "2".
		String timeBucket = hour > 5 && hour < 23 ? "1" : "2";
		for (int i = 0; i < SystemConfigManager.getInstance().propsList.size(); i++)
		{
			// All three fields must equal "1", "1" and the bucket; the matching props keep their
			// config order.
			if (SystemConfigManager.getInstance().propsList.get(i).type.equals("1") && SystemConfigManager.getInstance().propsList.get(i).is_show.equals("1")
					&& SystemConfigManager.getInstance().propsList.get(i).time_bucket.equals(timeBucket))
			{
				propsAdapter.props.add(SystemConfigManager.getInstance().propsList.get(i));
			}
		}
		if (userId.equals(SystemConfigManager.getInstance().SEVESER_ID))
		{
			// For the service id, the first prop that passed the filter is dropped. remove(0)
			// expects at least one entry in the list.
			propsAdapter.props.remove(0);
		}

		wealthText = (TextView) findViewById(R.id.pay_wealth);

		payImage = (ImageView) findViewById(R.id.pay_money_img);

		wealthText.setText(MesUser.getInstance().getWealth() + "真心");

		int sex_image;
		if (PrefUtils.getString("screenSex").equals("2"))
		{
			int position = (int) (Math.random() * femalePhotos.length);
			sex_image = femalePhotos[position];
		} else
		{
			int position = (int) (Math.random() * malePhotos.length);
			sex_image = malePhotos[position];
		}
		payImage.setBackgroundDrawable(getResources().getDrawable(sex_image));

		payList = (ListView) findViewById(R.id.pay_list);
		payList.setAdapter(propsAdapter);
		payList.setOnItemClickListener(new PayMoneyItemClickListener(this));
	}
}
