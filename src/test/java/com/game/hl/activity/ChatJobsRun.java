package com.game.hl.activity;

import android.widget.ListView;

import com.game.hl.AppRun;
import com.game.hl.R;
import com.game.hl.data.MesContacts;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.manager.MainTabManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.stub.server.ServerDesk;
import com.game.hl.utils.PrefUtils;

import org.robolectric.Robolectric;

import java.util.ArrayList;

/**
 * Test support for the matching and chat jobs: the app from its start (SplashActivity) through
 * the first screen and the phone login to the main screen, against the backend stand-in, as a
 * returning install that has seen the intro and the voice tour.
 */
public final class ChatJobsRun {

    private ChatJobsRun() {
    }

    /** Forgets what an earlier test left in the app's singletons; call in @Before. */
    public static void reset() {
        MesMsgManager.getInstance().logOut();
        SystemConfigManager.getInstance().propsList = new ArrayList<Props>();
        System.setProperty("hl.im.poll", "150");
        PrefUtils.put("first", true);
        PrefUtils.put("guide_find_servant", true);
        PrefUtils.put("guide_chat", true);
        PrefUtils.put("guide_find_info", true);
    }

    /** Starts the app and logs in with phone and password; the main screen it reaches. */
    public static MainActivity login(String tel, String pwd) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        FirstActivity first = AppRun.follow(FirstActivity.class, 10000);
        AppRun.click(first, R.id.first_login_btn);
        LoginActivity login = AppRun.follow(LoginActivity.class, 5000);
        AppRun.type(login, R.id.login_phone_num_text, tel);
        AppRun.type(login, R.id.login_passwd_text, pwd);
        AppRun.click(login, R.id.login_login_button);
        return AppRun.follow(MainActivity.class, 10000);
    }

    /** The account of tel tops up 60 真心 (good 1), paid before the app starts. */
    public static void topUp(BackendServer server, String tel, String pwd) {
        OtherDevice before = OtherDevice.login(server, tel, pwd);
        String order = before.call("pay/aliPay", "good_id", "1").getAsJsonObject("data").get("order_id").getAsString();
        ServerDesk.payTopUp(server, order);
    }

    /**
     * Earlier history, before the app starts: user 3001 tops up and buys a chat with servant 2001
     * (prop 1), who accepts it, so each is in the other's contact list. Both are left logged in on
     * their other devices, which the app's own login then replaces; the servant's is returned.
     */
    public static OtherDevice chattedBefore(BackendServer server) {
        topUp(server, "13900000001", "123456");
        OtherDevice user = OtherDevice.login(server, "13900000001", "123456");
        OtherDevice servant = OtherDevice.login(server, "13800000001", "123456");
        user.call("order/applyChat", "uid", servant.uid, "prop_id", "1", "type", "1");
        String order = String.valueOf(OtherDevice.intAttr(
                servant.await(m -> OtherDevice.intAttr(m, "type", 0) == 50, 3000), "order_id", 0));
        if (!"200".equals(servant.call("order/accept", "order_id", order).get("code").getAsString())) {
            throw new AssertionError("the earlier order was not accepted");
        }
        return servant;
    }

    /**
     * Logged in as the user of tel, from the Chat tab's contacts, the talk button of the contact
     * named name: the chat the app opens (once it has fetched the talk time).
     */
    public static ChatActivity chatFromContacts(String tel, String name) {
        login(tel, "123456");
        // the main screen fetches the contacts' names after the login
        AppRun.until(() -> {
            for (MesContacts c : MesMsgManager.getInstance().getAllontactByMan()) {
                if (name.equals(c.getName())) {
                    return true;
                }
            }
            return false;
        }, 5000);
        MainTabManager.getInstance().getMeChatFragment().getView().findViewById(R.id.frag_chat_contact).performClick();
        UserLinkmanActivity contacts = AppRun.follow(UserLinkmanActivity.class, 3000);
        ListView list = (ListView) contacts.findViewById(R.id.chat_contacts_listView);
        AppRun.run(100);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((MesContacts) list.getItemAtPosition(i)).getName())) {
                list.setSelection(i);
                AppRun.run(100);
                list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(R.id.linkman_talk_btn).performClick();
                return AppRun.follow(ChatActivity.class, 5000);
            }
        }
        throw new AssertionError("no contact " + name);
    }
}
