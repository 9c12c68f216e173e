/*
 * Payment method choice for one recharge item. onCreate reads the good id and the from_wallet flag
 * from the intent, loads the matching Good from the local database and shows its amount: balance
 * and money when from_wallet is "1", otherwise its name. Tapping the transparent backdrop closes
 * the screen. Tapping Alipay or WeChat logs the event, shows progress and sends the matching pay
 * request built from the good id, and that request's task listener handles the answer.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.AliPayResp;
import com.game.hl.entity.reponseBean.Good;
import com.game.hl.entity.reponseBean.WxPayResp;
import com.game.hl.entity.requestBean.AliPayReq;
import com.game.hl.entity.requestBean.WxPayReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.orm.query.Select;

/**
 * 支付选择
 *
 */
public class UserWalRecActivity extends BaseActivity implements View.OnClickListener {
	private TextView balanceText;
	private LinearLayout wechatLayout, alipayLayout;
	private RelativeLayout transparentLayout;
	private String fromWallet;
	private String goodId;
	Good good;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_wal_rec_choice);
		MesMsgManager.getInstance().setContext(UserWalRecActivity.this);
		goodId = getIntent().getStringExtra("good_id");
		fromWallet = getIntent().getStringExtra("from_wallet");
		// executeSingle gives the row whose gid equals the intent's id. The good found here is
		// read by the amount text and by both pay events, so a row with that gid must exist
		// locally.
		good = new Select().from(Good.class).where("gid = ?", goodId)
				.executeSingle();
		alipayLayout = (LinearLayout) findViewById(R.id.popup_alipay_layout);
		wechatLayout = (LinearLayout) findViewById(R.id.popup_wechat_layout);
		balanceText = (TextView) findViewById(R.id.user_wealth);
		transparentLayout = (RelativeLayout) findViewById(R.id.wallet_transparent_layout);
		// A missing from_wallet value counts as not "1" and gives the name text.
		if (fromWallet != null && fromWallet.equals("1"))
			balanceText.setText("充值金额：" + good.balance + "真心(" + good.money + "元)");
		else
			balanceText.setText("充值金额：" + good.name);
		transparentLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.wallet_transparent_layout:
			finish();
			break;
		case R.id.popup_alipay_layout://支付宝
			CommonUtils.logEvent(this, "点击 支付宝充值"+ good.money+"元");
			showProgressHUD("");
			// Only the good id is sent, and AliPayTaskListener receives the server reply; the
			// WeChat branch below follows the same pattern.
			AliPayReq aliPayReq = new AliPayReq(goodId);
			MesDataManager.getInstance().requestData(this, aliPayReq, AliPayResp.class,
					new AliPayTaskListener(this));
			break;
		case R.id.popup_wechat_layout://微信支付
			CommonUtils.logEvent(this, "点击 微信充值"+ good.money+"元");
			showProgressHUD("");
			WxPayReq wxPayReq = new WxPayReq(goodId);
			MesDataManager.getInstance().requestData(this, wxPayReq, WxPayResp.class,
					new WxPayTaskListener(this));
			break;
		}
	}
}
