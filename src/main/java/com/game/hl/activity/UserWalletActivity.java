/*
 * Wallet screen that shows the cached balance, lists the goods that can be bought, and wires the
 * back and record buttons. onCreate reloads the local config and asks for fresh user info for the
 * stored user id. It then logs the source label, shows the balance and builds the goods list from
 * getAllGoods("1", "1"). Item clicks, back and record are each handled by a separate listener that
 * receives this activity.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.Good;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;
import com.game.hl.utils.PrefUtils;

import java.util.ArrayList;

public class UserWalletActivity extends BaseActivity {

    private TextView balanceText;
    private Button backBtn;
    private Button recordBtn;
    private ListView payList;
    public ArrayList<Good> goods = new ArrayList<Good>();
    GoodListAdapter payAdapter;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boy_wallet);
        MesMsgManager.getInstance().setContext(UserWalletActivity.this);
        SystemConfigManager.getInstance().refrushConfigFromLocal();

        LruFileCache.requestUserInfo(PrefUtils.getString("user_id"), this);

        from = getIntent().getStringExtra("label");

        CommonUtils.logEvent(mContext, "充值页面  来源" + from);

        // An empty or null wealth is stored as "0" so the balance text shows a number. The empty
        // check calls equals on the literal, so a null wealth is tested safely before the null
        // check.
        if ("".equals(MesUser.getInstance().getWealth()) || MesUser.getInstance().getWealth() == null) {
            MesUser.getInstance().setWealth("0");
        }
        backBtn = (Button) findViewById(R.id.back_btn);
        recordBtn = (Button) findViewById(R.id.title_wallet_record_btn);
        balanceText = (TextView) findViewById(R.id.boy_wallet_balance);
        showBalance();
        // The field is replaced here, so the adapter receives the loaded goods rather than the
        // initial empty list.
        goods = MesMsgManager.getInstance().getAllGoods("1", "1");
        payAdapter = new GoodListAdapter(UserWalletActivity.this, this, goods);
        payList = (ListView) findViewById(R.id.boy_wallet_pay_list);
        payList.setAdapter(payAdapter);
        payList.setOnItemClickListener(new WalletItemClickListener(this));
        backBtn.setOnClickListener(new WalletBackClickListener(this));
        recordBtn.setOnClickListener(new UserWalletRecordClickListener(this));
    }

    /**
     * Finishes the screen for whatever view is passed in.
     */
    public void offOnClick(View v) {
        finish();
    }

    /** The cached user's balance; UserInfoCallback shows it again once fresh info came. */
    public void showBalance() {
        // Reads the wealth at call time, so a later call shows any value stored since then.
        balanceText.setText("余额:" + MesUser.getInstance().getWealth() + "真心");
    }
}
