/*
 * Checks the Find tab's servant square under Robolectric against a stub server, with SignedInUser
 * reset and a new server for each test. SignedInUser.find opens the tab, and names reads a
 * category's servant names out of the square adapter. The tests cover the first load with its
 * banner header, a pull-down reload, the sex filter kept in PrefUtils under "screenSex", and what
 * each banner page opens.
 */
package com.game.hl.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.activity.LookServantInfoActivity;
import com.game.hl.activity.SignedInUser;
import com.game.hl.activity.WebShowActivity;
import com.game.hl.entity.reponseBean.ClassServant;
import com.game.hl.entity.reponseBean.ClassifyList;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The servant square of the Find tab, its sex filter and its banner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class FindFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() {
        SignedInUser.reset();
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The names of the servants of category row position on the square. */
    private static List<String> names(FindFragment find, int position) {
        List<String> names = new ArrayList<String>();
        // Each square item must be a ClassifyList; the names keep the order of its servantList.
        for (ClassServant s : ((ClassifyList) find.squareAdapter.getItem(position)).servantList) {
            names.add(s.user_nname);
        }
        return names;
    }

    /** The server's categories with their (female, by default) servants and the banner; a pull down reloads. */
    @Test
    public void squareShowsTheCategoriesAndTheBannerAndPullingReloadsIt() {
        FindFragment find = SignedInUser.find();

        assertEquals(3, find.squareAdapter.getCount());
        assertEquals("热门推荐", ((ClassifyList) find.squareAdapter.getItem(0)).title);
        // Compared as sets, so only who is shown counts, not their order.
        assertEquals(new HashSet<String>(Arrays.asList("安然", "糖糖", "小雅")), new HashSet<String>(names(find, 0)));
        // The first name view in the list, which must belong to the first category.
        TextView shown = (TextView) find.listView.findViewById(R.id.grid_classify_usernname);
        assertTrue(names(find, 0).contains(shown.getText().toString()));
        assertNotNull(find.advView);
        // The banner is the list's only header.
        assertEquals(1, find.listView.getHeaderViewsCount());
        ViewPager banner = (ViewPager) find.advView.findViewById(R.id.contentPager);
        assertEquals(2, banner.getAdapter().getCount());
        // as laid out on the screen: the heads with their names, the category's "more", the banner
        View more = find.listView.findViewById(R.id.class_more_layout);
        assertTrue("grid or names 0 wide", find.listView.findViewById(R.id.class_grid).getWidth() > 0 && shown.getWidth() > 0);
        assertTrue("no \"more\" to tap", more.getWidth() > 0 && more.getHeight() > 0);
        // At least 100 dp tall; at density 2 that is 200 px.
        assertTrue("banner " + banner.getHeight() + " px tall", banner.getHeight() >= 100 * banner.getResources().getDisplayMetrics().density);

        AppRun.run(2000); // the opening refresh (setRefreshing: a second's wait, then a reload) is over
        // Kept so that a reload can be told by a new item object, not by equal content.
        Object before = find.squareAdapter.getItem(0);
        SignedInUser.drag(find.refreshList, 10, 400);
        assertTrue(find.refreshList.isRefreshing());
        // A reload brings back 3 categories with a new first item.
        assertTrue("no reload", AppRun.until(() -> find.squareAdapter.getCount() == 3
                && find.squareAdapter.getItem(0) != before, 5000));
        assertEquals(new HashSet<String>(Arrays.asList("安然", "糖糖", "小雅")), new HashSet<String>(names(find, 0)));
        assertEquals("one banner only", 1, find.listView.getHeaderViewsCount());
    }

    /** Choosing male in the filter reloads the square with male servants only, and is kept. */
    @Test
    public void choosingMaleReloadsTheSquareWithMaleServantsOnly() {
        FindFragment find = SignedInUser.find();
        // The filter starts on female.
        assertEquals("筛选(女)", find.screenText.getText().toString());

        find.screenText.performClick();
        SignedInUser.popup().findViewById(R.id.screen_male_btn).performClick();

        // Compared as a list, so the first category holds 阿杰 alone.
        assertTrue("no male square", AppRun.until(() -> names(find, 0).equals(Arrays.asList("阿杰")), 5000));
        assertEquals(Arrays.asList("阿杰"), names(find, 1));
        assertTrue(names(find, 2).isEmpty());
        assertEquals("筛选(男)", find.screenText.getText().toString());
        // The choice is kept under "screenSex" as "1".
        assertEquals("1", PrefUtils.getString("screenSex"));
    }

    /** The web banner opens WebShowActivity on its page, the servant banner that servant's profile. */
    @Test
    public void bannersOpenTheirPageOrTheirServant() {
        FindFragment find = SignedInUser.find();
        ViewGroup pager = (ViewGroup) find.advView.findViewById(R.id.contentPager);
        Intent web = null;
        Intent servant = null;
        // Clicks every banner page there is and sorts the intents they start by target class.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            // Takes the intent off Robolectric's queue, so each click's intent is read once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next.getComponent().getClassName().equals(WebShowActivity.class.getName())) {
                web = next;
            } else if (next.getComponent().getClassName().equals(LookServantInfoActivity.class.getName())) {
                servant = next;
            }
        }
        assertNotNull("the web banner opened nothing", web);
        assertNotNull("the servant banner opened nothing", servant);

        WebShowActivity page = AppRun.open(WebShowActivity.class, web);
        // The web page loads the server's activity page under the server's base.
        assertEquals(server.base() + "/pages/activity.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("新人活动", ((TextView) page.findViewById(R.id.title_name)).getText().toString());

        // The servant banner passes the servant's uid as "uid".
        assertEquals("2001", servant.getStringExtra("uid"));
        LookServantInfoActivity profile = AppRun.open(LookServantInfoActivity.class, servant);
        TextView name = (TextView) profile.findViewById(R.id.find_info_title_name);
        // The profile's name fills in after its fetch.
        assertTrue(AppRun.until(() -> "小雅".contentEquals(name.getText()), 5000));
    }
}
