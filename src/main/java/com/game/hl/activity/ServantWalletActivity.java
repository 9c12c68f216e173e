/*
 * Withdrawal screen where a servant picks an exchange item and sends a payout request to an Alipay
 * account. onCreate reloads the system config, requests the current application info, prefills
 * saved account details and builds one radio button per exchangeGoodList entry. It hands the
 * activity to small listener classes for submit, item selection, close and record.
 * showExchangeConfirmDialog shows a confirmation built from the selected item and the entered
 * account. submitExchange sends the ExchangeApplyReq. updateApplyView shows or hides the
 * pending-application panel from applyStatus and applyAmount.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ApplyInfoResp;
import com.game.hl.entity.reponseBean.ExchangeApplyResp;
import com.game.hl.entity.requestBean.ApplyInfoReq;
import com.game.hl.entity.requestBean.ExchangeApplyReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;
import com.game.hl.view.normal.MesRadioGroup;
import com.game.hl.view.normal.PromptDialog;

public class ServantWalletActivity extends BaseActivity {

	private Button backButton;
	private Button recordButton;

	private TextView balanceView;

	private TextView applyContentView;

	private TextView applyStateView;

	private ImageView applyImageView;

	EditText payAccountEdit;
	EditText payNameEdit;

	private MesRadioGroup radioGroup;

	/**
	 * Position in exchangeGoodList that the confirmation dialog reads; it starts at 0, matching
	 * the first radio button that onCreate checks.
	 */
	int selectedIndex;
	private Button girlSubmitButton;

	/**
	 * Read by updateApplyView. Status "1" and "2" show the application panel, and any other value,
	 * including null, hides it.
	 */
	String applyAmount = null;
	String applyStatus = null;


	// 提交前弹出兑换信息确认框
	static void showExchangeConfirmDialog(ServantWalletActivity activity){
		PromptDialog dialog = new PromptDialog(activity, "兑换信息确认",
				"是否确定兑换"
				+ SystemConfigManager.getInstance().exchangeGoodList.get(activity.selectedIndex).title
				+ "到以下账户:\n支付宝账号:" + activity.payAccountEdit.getText().toString()
				+ "\n支付宝名字:" + activity.payNameEdit.getText().toString()
				+ "\n20%个人所得税由我公司代扣代缴,若信息无误7个工作日到账");
		dialog.setSureText("确定");
		dialog.setCancelText("取消");
		dialog.setSureListener(new ExchangeConfirmClickListener(activity, dialog));
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_girl_wallet);
		// The config is reloaded before the radio-button loop below reads exchangeGoodList, so the
		// list matches the locally stored config.
		SystemConfigManager.getInstance().refrushConfigFromLocal();
		MesMsgManager.getInstance().setContext(this);

		MesDataManager.getInstance().requestData(this, new ApplyInfoReq(),
				ApplyInfoResp.class, new WalletApplyInfoListener(this));

		backButton = (Button) findViewById(R.id.back_btn);
		recordButton = (Button) findViewById(R.id.title_wallet_record_btn);
		balanceView = (TextView) findViewById(R.id.girl_wallet_balance);

		applyContentView = (TextView) findViewById(R.id.girl_wallet_apply_content);
		applyStateView = (TextView) findViewById(R.id.girl_wallet_apply_state);
		applyImageView = (ImageView) findViewById(R.id.girl_wallet_apply_image);

		payAccountEdit = (EditText) findViewById(R.id.wallet_pay_account);
		payNameEdit = (EditText) findViewById(R.id.wallet_pay_name);

		radioGroup = (MesRadioGroup) findViewById(R.id.girl_wallet_radiogroup);

		// When a saved account exists, both boxes are filled; the saved name is copied even if it
		// is empty.
		if(!PrefUtils.getValue("wallet_pay_account").equals("") &&
				PrefUtils.getValue("wallet_pay_account")!= null){
			payAccountEdit.setText(PrefUtils.getValue("wallet_pay_account"));
			payNameEdit.setText(PrefUtils.getValue("wallet_pay_name"));
		}


		for (int i = 0; i < SystemConfigManager.getInstance().exchangeGoodList.size(); i++) {
			// 创建子项内容 ID
			RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.mes_radio_button, null); 
			// Each button's id is its list index, so a checked id maps directly to an
			// exchangeGoodList position.
			radioButton.setId(i);
			radioButton.setText(SystemConfigManager.getInstance().exchangeGoodList.get(i).title);
			// Width and height of -1 are ViewGroup.LayoutParams.MATCH_PARENT.
			radioGroup.addView(radioButton, -1, -1);
			if(i==0){
				radioButton.setChecked(true);
			}
			// A separator view follows every button. Each is 2 pixels high except the last, which
			// is 0, so with three items the heights are 2, 2 and 0 and no line trails the list.
			TextView lineView = new TextView(this);

			if(i == SystemConfigManager.getInstance().exchangeGoodList.size()-1){
				lineView.setHeight(0);
			}
			else{
				lineView.setHeight(2);
			}
			lineView.setBackgroundColor(getResources().getColor(R.color.commen_line));

			lineView.setPadding(5, 5, 5, 5);
			radioGroup.addView(lineView, -1,-1);
		}

		girlSubmitButton = (Button) findViewById(R.id.girl_sumbmit);

		girlSubmitButton.setOnClickListener(new WalletApplyClickListener(this));

		radioGroup.setSelectListener(new WalletItemSelectListener(this));

		backButton.setOnClickListener(new WalletCloseClickListener(this));

		recordButton.setOnClickListener(new WalletRecordClickListener(this));

		// The balance is read once from MesUser when the screen is created.
		balanceView.setText("余额:"+MesUser.getInstance().getMoney()+"元");
	}

	/**
	 * Status "1" shows the amount as pending review, and "2" shows it as settling with a dimmed
	 * state colour. Both switch the submit button's background; the hide branch does not switch it
	 * back.
	 */
	public final void updateApplyView(){
		if("1".equals(applyStatus)){
			applyContentView.setVisibility(View.VISIBLE);
			applyStateView.setVisibility(View.VISIBLE);
			applyImageView.setVisibility(View.VISIBLE);
			girlSubmitButton.setBackgroundResource(R.drawable.choose_btn_woman_normal_1);
			applyContentView.setText("提现"+applyAmount+"元");
			applyStateView.setText("待审核");
		}
		else if("2".equals(applyStatus)){
			applyContentView.setVisibility(View.VISIBLE);
			applyStateView.setVisibility(View.VISIBLE);
			applyImageView.setVisibility(View.VISIBLE);
			girlSubmitButton.setBackgroundResource(R.drawable.choose_btn_woman_normal_1);
			applyContentView.setText("提现"+applyAmount+"元");
			applyStateView.setText("结算中");
			applyStateView.setTextColor(getResources().getColor(R.color.title_text_alpha));
		}
		else{
			applyContentView.setVisibility(View.GONE);
			applyStateView.setVisibility(View.GONE);
			applyImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Logs an analytics event, shows the progress HUD, then queues the request with an
	 * ExchangeApplyListener bound to this activity. The verification code is passed through
	 * unchanged.
	 */
	public final void submitExchange(String exchangeGoodId, String payAccount, String payName, String verCode){
		CommonUtils.logEvent(this, "点击申请提现提交按钮");
		showProgressHUD("");
		MesDataManager.getInstance().requestData(ServantWalletActivity.this,
				new ExchangeApplyReq(exchangeGoodId, payAccount, payName, verCode),
				ExchangeApplyResp.class, new ExchangeApplyListener(this));
	}
}
