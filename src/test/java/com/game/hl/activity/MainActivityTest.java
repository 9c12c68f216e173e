/*
 * Builds MainActivity with no backend, pointing hl.server at a port where nothing listens, and
 * checks which tab pages appear for each account type. The account is set directly on the MesUser
 * singleton, not by logging in. The tab fragments are read from the MainTabManager singleton, and
 * shown() requires exactly one of the candidate fragments to be added and not hidden. Type "1"
 * gets chat, find and me, with the order tab gone. Type "2" gets the order tab and the servant
 * pages. A first registration starts on Find.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.chat2.FindFragment;
import com.game.hl.chat2.MeFragment;
import com.game.hl.chat2.ServantMeFragment;
import com.game.hl.chat2.ServantChatFragment;
import com.game.hl.chat2.ServantOrderFragment;
import com.game.hl.chat2.UserChatFragment;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MainTabManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class MainActivityTest {

    /**
     * Runs before each build of MainActivity, so the app reads the unreachable address.
     */
    @Before
    public void noServer() {
        // nothing listens there: the tabs' own requests fail at once
        System.setProperty("hl.server", "http://127.0.0.1:9");
    }

    /**
     * The one userType string sets both the account type and the UI flag; state "2" is set the
     * same way for both types.
     */
    private static MainActivity open(String userType) {
        MesUser user = MesUser.getInstance();
        user.setUid("1001");
        user.setUser_type(userType);
        user.setState("2");
        user.setIsUserUi(userType);
        // setup() takes the activity through create, start and resume; the looper is then idled so
        // the posted fragment transactions commit before the checks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The fragment of the tab on screen (added and not hidden); fails when there is not one. */
    private static Fragment shown(MainActivity activity, Fragment... tabs) {
        // Candidates that were never created are null and skipped; a second visible candidate
        // fails the test.
        Fragment found = null;
        for (Fragment tab : tabs) {
            if (tab != null && tab.isAdded() && !tab.isHidden()) {
                assertTrue("two tabs on screen", found == null);
                found = tab;
            }
        }
        assertTrue("no tab on screen", found != null);
        return found;
    }

    private static void tap(MainActivity activity, int buttonId) {
        ((RadioButton) activity.findViewById(buttonId)).performClick();
        // Idles the main looper so the tab switch commits before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userGetsChatFindAndMeTabs() {
        MainActivity activity = open("1");
        MainTabManager tabs = MainTabManager.getInstance();

        // A user has no orders tab.
        assertEquals(View.GONE, activity.findViewById(R.id.main_order_tab).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_me_Btn).getVisibility());
        // The chat tab is checked at launch, and its page is the one on screen.
        assertTrue(((RadioButton) activity.findViewById(R.id.main_chat_Btn)).isChecked());
        assertTrue(shown(activity, tabs.getMeChatFragment(), tabs.getFindFragment(), tabs.getmeFragment())
                instanceof UserChatFragment);

        tap(activity, R.id.main_me_Btn);
        assertTrue(shown(activity, tabs.getMeChatFragment(), tabs.getFindFragment(), tabs.getmeFragment())
                instanceof MeFragment);
        // Checking Me unchecks chat, because the buttons work as one radio group.
        assertFalse(((RadioButton) activity.findViewById(R.id.main_chat_Btn)).isChecked());
    }

    @Test
    public void servantGetsTheOrdersTabAndServantPages() {
        MainActivity activity = open("2");
        MainTabManager tabs = MainTabManager.getInstance();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_order_tab).getVisibility());
        // A servant has four candidate pages; chat is on screen at launch.
        assertTrue(shown(activity, tabs.getServantChatFragment(), tabs.getRequestFragment(), tabs.getFindFragment(),
                tabs.getServantMeFragment()) instanceof ServantChatFragment);

        tap(activity, R.id.main_order_Btn);
        assertTrue(shown(activity, tabs.getServantChatFragment(), tabs.getRequestFragment(), tabs.getFindFragment(),
                tabs.getServantMeFragment()) instanceof ServantOrderFragment);

        tap(activity, R.id.main_me_Btn);
        assertTrue(shown(activity, tabs.getServantChatFragment(), tabs.getRequestFragment(), tabs.getFindFragment(),
                tabs.getServantMeFragment()) instanceof ServantMeFragment);
    }

    @Test
    public void newAccountStartsOnFind() {
        // Sets the account directly instead of calling open(), because this test needs the
        // isfirstRegister extra on the launch intent.
        MesUser.getInstance().setIsUserUi("1");
        MesUser.getInstance().setUser_type("1");
        android.content.Intent intent = new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("isfirstRegister", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainTabManager tabs = MainTabManager.getInstance();
        // With isfirstRegister set, the first page shown is Find, not chat.
        assertTrue(shown(activity, tabs.getMeChatFragment(), tabs.getFindFragment(), tabs.getmeFragment())
                instanceof FindFragment);
    }
}
