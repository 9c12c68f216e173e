package com.game.hl.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.game.hl.AppRun;
import com.game.hl.R;
import com.game.hl.app.view.ProgressHUD;
import com.game.hl.chat2.FindFragment;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.AliPayResp;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.entity.requestBean.AliPayReq;
import com.game.hl.entity.requestBean.BaseRequestBean;
import com.game.hl.manager.MainTabManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.ServerDesk;
import com.game.hl.utils.PrefUtils;
import com.game.hl.view.normal.PromptDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Test support for the Find jobs: the app's way in up to its Find tab, against the
 * backend stand-in. SplashActivity of a fresh install fetches the config (props, labels, the VIP
 * prices) and goes on to the intro; the user then logs in on LoginActivity (as FirstActivity opens
 * it) and the app goes on to MainActivity.
 */
public final class SignedInUser {
    /** The seed user (not a VIP, no 真心). */
    public static final String TEL = "13900000001";
    public static final String PWD = "123456";

    private SignedInUser() {
    }

    /** Forgets what an earlier test left in the app's singletons; call in @Before. */
    public static void reset() {
        MesMsgManager.getInstance().logOut();
        SystemConfigManager.getInstance().propsList = new ArrayList<Props>();
        System.setProperty("hl.im.poll", "150");
    }

    /** Runs the splash of a fresh install, then logs in tel/pwd; returns the main screen the app opens. */
    public static MainActivity enter(String tel, String pwd) {
        PrefUtils.setBoolean("guide_find_servant", true);
        AppRun.open(SplashActivity.class, new Intent());
        assertNotNull("the splash did not go on", AppRun.started(VideoShowActivity.class, 10000));
        LoginActivity login = AppRun.open(LoginActivity.class, new Intent());
        AppRun.type(login, R.id.login_phone_num_text, tel);
        AppRun.type(login, R.id.login_passwd_text, pwd);
        AppRun.click(login, R.id.login_login_button);
        MainActivity main = AppRun.follow(MainActivity.class, 15000);
        // the profile the login asked for (VIP state, balance) has come
        assertTrue(AppRun.until(() -> !"".equals(MesUser.getInstance().getMember_state()), 5000));
        return main;
    }

    /** The seed user enters the app and taps the Find tab; the square once its first load is in. */
    public static FindFragment find() {
        MainActivity main = enter(TEL, PWD);
        ((RadioButton) main.findViewById(R.id.main_find_Btn)).performClick();
        FindFragment find = (FindFragment) MainTabManager.getInstance().getFindFragment();
        assertTrue("the square did not load", AppRun.until(() -> find.getView() != null
                && !((HeaderViewListAdapter) square(find).getAdapter()).getWrappedAdapter().isEmpty(), 8000));
        return find;
    }

    /** The list of the square (its rows, the banner header and a blank footer). */
    public static ListView square(FindFragment find) {
        return ((PullToRefreshListView) find.getView()
                .findViewById(R.id.user_find_listview)).getRefreshableView();
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup on screen", window != null && window.isShowing());
        return window.getContentView();
    }

    /** The PromptDialog on screen (the one shown last), or null. */
    public static PromptDialog prompt() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof PromptDialog && shown.get(i).isShowing()) {
                return (PromptDialog) shown.get(i);
            }
        }
        return null;
    }

    /** True while the app's loading spinner (ProgressHUD) is on screen. */
    public static boolean busy() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressHUD && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** A finger drag on view from y fromY to y toY (a pull of a pull-to-refresh view). */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * The signed-in user tops up with good goodId (its order made through the app's AliPayReq) and
     * the payment arrives, as the billing callback would report it.
     */
    public static void topUp(BackendServer server, String goodId) {
        AliPayResp order = request(new AliPayReq(goodId),
                AliPayResp.class);
        assertTrue(order.msg, "200".equals(order.code));
        ServerDesk.payTopUp(server, order.data.order_id);
    }

    /** Sends one of the app's request beans as the signed-in user and waits for the answer. */
    public static <T extends BaseResponseBean> T request(BaseRequestBean bean, Class<T> type) {
        Object[] got = new Object[1];
        boolean[] done = new boolean[1];
        MesDataManager.getInstance().requestData(RuntimeEnvironment.getApplication(), bean, type, new IBeanTaskListener() {
            @Override
            public void onFinish(BaseResponseBean obj) {
                got[0] = obj;
                done[0] = true;
            }

            @Override
            public void onFailure(JSONObject obj) {
                done[0] = true;
            }
        });
        assertTrue("no answer to " + bean.faceId, AppRun.until(() -> done[0], 5000));
        assertNotNull("failure on " + bean.faceId, got[0]);
        return type.cast(got[0]);
    }
}
