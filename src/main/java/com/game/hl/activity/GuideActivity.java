/*
 * Runs the first-launch guide: a ViewPager of guide images with a dot indicator, and, on the last
 * page, either a login/register panel or a quick-start panel with a prefilled nickname. Quick
 * start logs straight into chat when the nickname is unchanged. Otherwise it first sends an
 * UpdateUserInfoReq with the new name, and GuideNicknameListener handles the reply.
 * GuideLoginCallback, GuideReloginDialogTask and the two helpers above onCreate tie the login
 * result back to this screen. The back key exits the app only when pressed twice within 2 seconds.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.AppConstants;
import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.entity.requestBean.UpdateUserInfoReq;
import com.game.hl.manager.ActivityStackManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;
import com.game.hl.utils.PrefUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements android.support.v4.view.ViewPager.OnPageChangeListener,
        View.OnClickListener {
    private ViewPager guideViewPager;
    private LinearLayout indicatorLayout;
    private ArrayList<View> pageViews;
    private int[] guideImages;
    /**
     * Holds one dot per guide image, and each dot's index matches its page position.
     */
    private ImageView[] dotImages = null;
    private android.support.v4.view.PagerAdapter guidePagerAdapter;
    private LinearLayout firstLoginLayout;
    private RelativeLayout firstStartLayout;
    private LinearLayout useAgreementLayout;
    private Button startChatButton;
    private TextView loginText;
    private Button loginButton;
    private Button registerButton;
    private EditText usernameText;
    /**
     * Time in milliseconds of the last back press that showed the toast. It starts at 0, so the
     * first press always shows the toast.
     */
    private long lastBackPressTime;

    // Posts a UI task only when the application context is the login screen
    void runLoginContextTask() {
        if (getApplicationContext().getClass() == LoginActivity.class) {
            runOnUiThread(new GuideReloginDialogTask(this));
        }
    }

    /** The login failed: the "log in again" notice, on the UI thread. */
    static void showLoginFailedDialog(GuideActivity activity) {
        activity.runOnUiThread(new GuideReloginDialogTask(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        // The launch event is logged only while the "yindaoye" flag is unset, and setting the flag
        // stops it being logged again on later launches.
        if (!PrefUtils.getBoolean("yindaoye")) {
            CommonUtils.logEvent(this, "启动引导页成功");
            PrefUtils.putBoolean("yindaoye", true);
        }

        MesMsgManager.getInstance().setContext(this);

        // With a single image there is one page and one dot, so page 0 is both the first and the
        // last page.
        guideImages = new int[]{R.drawable.guide_image_4};
        guideViewPager = (ViewPager) findViewById(R.id.viewpage);

        // 指示标
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
        // 发起体验版
        firstLoginLayout = (LinearLayout) findViewById(R.id.fisrt_login_layout);
        firstStartLayout = (RelativeLayout) findViewById(R.id.fisrt_start_layout);
        useAgreementLayout = (LinearLayout) findViewById(R.id.use_ligle_layout);
        startChatButton = (Button) findViewById(R.id.first_startchat_btn);
        loginText = (TextView) findViewById(R.id.first_login_text);
        usernameText = (EditText) findViewById(R.id.login_username);
        // 其他登录
        loginButton = (Button) findViewById(R.id.first_login_btn);
        registerButton = (Button) findViewById(R.id.first_register_btn);

        pageViews = new ArrayList<View>();
        dotImages = new ImageView[guideImages.length];
        // Each image gets a page view and a dot. Dot 0 starts as guide_dot_1 (the current page)
        // and the rest as guide_dot_2.
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(guideImages[i]);
            pageViews.add(imageView);

            dotImages[i] = new ImageView(this);
            dotImages[i].setBackgroundResource(R.drawable.guide_dot_2);
            if (i == 0) {
                dotImages[i].setBackgroundResource(R.drawable.guide_dot_1);
            }
            indicatorLayout.addView(dotImages[i]);
        }

        guidePagerAdapter = new ViewPagerAdapter(pageViews);
        guideViewPager.setAdapter(guidePagerAdapter);
        guideViewPager.setOnPageChangeListener(this);

        startChatButton.setOnClickListener(this);
        loginText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        useAgreementLayout.setOnClickListener(this);

        // A blank stored name becomes "游客0" (guest) plus a number from 0 to 98998 inclusive. For
        // example, Math.random() of 0.5 gives 49999, so the name is "游客049999".
        if (MesUser.getInstance().getUser_nname().trim().equals("") || MesUser.getInstance().getUser_nname() == null) {
            int randomSuffix = (int) (Math.random() * 99999);
            usernameText.setText("游客0" + randomSuffix);
        } else {
            usernameText.setText(MesUser.getInstance().getUser_nname());
        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Only the last page shows a panel. An empty or null configValue shows the login panel;
        // otherwise getIsNeedLogin "1" shows quick start and any other value shows login. Every
        // earlier page hides both panels.
        if (position == dotImages.length - 1) {
            if (AppConstants.configValue == null || "".equals(AppConstants.configValue)) {
                firstLoginLayout.setVisibility(View.VISIBLE);
            } else {
                if (MesUser.getInstance().getIsNeedLogin().equals("1")) {
                    firstStartLayout.setVisibility(View.VISIBLE);
                    // Puts the cursor after the prefilled name.
                    usernameText.setSelection(usernameText.getText().toString().length());
                } else {
                    firstLoginLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            firstLoginLayout.setVisibility(View.GONE);
            firstStartLayout.setVisibility(View.GONE);
        }

        // Each pass marks the dot at position as current and every other dot as not current. For
        // position 1 of 3, dots 0 and 2 end up guide_dot_2 and dot 1 ends up guide_dot_1.
        for (int i = 0; i < dotImages.length; i++) {
            dotImages[position].setBackgroundResource(R.drawable.guide_dot_1);
            if (position != i) {
                dotImages[i].setBackgroundResource(R.drawable.guide_dot_2);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        	case R.id.first_startchat_btn:
        		// An empty nickname shows a toast and returns before any event, request or login.
        		if ("".equals(usernameText.getText().toString())) {
        			CommonUtils.showToastRes(GuideActivity.this, R.string.null_username);
        			return;
        		}
        		
        		CommonUtils.logEvent(this, "发起开始体验嗨聊");
        		LruFileCache.sendCustomerService();
        		
        		// An unchanged nickname skips the server update and logs in at once. A changed one
        		// is saved first, and the listener receives the new name.
        		if (usernameText.getText().toString().equals(MesUser.getInstance().getUser_nname())) {
        			MesMsgManager.getInstance().logintoHuanxin(new GuideLoginCallback(this));
				} else {
					final String nickname = usernameText.getText().toString();
					showProgressHUD("");
					// Only the nickname is set; the other eight fields of the request are null.
					MesDataManager.getInstance().requestData(GuideActivity.this, 
		                    new UpdateUserInfoReq(nickname, null, null, null, null, null, null, null, null),
		                    UpdateUserInfoResp.class, new GuideNicknameListener(this, nickname));
				}
        		
        		break;
        	case R.id.use_ligle_layout:
        		Intent useAgreementIntent = new Intent();
        		useAgreementIntent.setClass(this, UserAgreementActivity.class);
        		startActivity(useAgreementIntent);
        		break;
        	// This link opens LoginActivity but keeps the guide on the stack, while the login and
        	// register buttons below finish it.
        	case R.id.first_login_text:
        		CommonUtils.logEvent(GuideActivity.this, "登录嗨聊点击成功");

        		Intent intent = new Intent();
        		intent.setClass(GuideActivity.this, LoginActivity.class);
        		startActivity(intent);
        		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                // Each path that leaves for login or register stores "first" = true.
                PrefUtils.put("first", Boolean.valueOf(true));
        		
        		break;
        	case R.id.first_login_btn:
        		Intent it = new Intent();
                it.setClass(GuideActivity.this, LoginActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                PrefUtils.put("first", Boolean.valueOf(true));
                finish();
                break;
        	case R.id.first_register_btn:
        		Intent it1 = new Intent();
                it1.setClass(GuideActivity.this, RegisterActivity.class);
                startActivity(it1);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                PrefUtils.put("first", Boolean.valueOf(true));
                finish();
                break;
        	default:
        		break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // For example, a press at 10000 ms followed by one at 11500 ms gives a gap of
                // 1500, which is not over 2000, so the app exits. A second press at 12500 ms gives
                // a gap of 2500, which shows the toast again and resets the time.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    lastBackPressTime = System.currentTimeMillis();
                    CommonUtils.showToast(getApplicationContext(),
                            "再按一次退出程序");
                } else {
                    ActivityStackManager.getActivityManager().AppExit();
                }
                // Back is always consumed, so the default handler never finishes this screen on
                // its own.
                result = true;
                break;
            }
            default: {
                result = super.onKeyDown(keyCode, event);
                break;
            }
        }
        return result;
    }
}
