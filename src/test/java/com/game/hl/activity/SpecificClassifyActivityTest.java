package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.chat2.FindFragment;
import com.game.hl.entity.reponseBean.SpecificServant;
import com.game.hl.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Every servant of one category, page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class SpecificClassifyActivityTest {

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

    /** From the square, "more" on the first category: its screen once its first page is in. */
    private static SpecificClassifyActivity openFirstCategory() {
        FindFragment find = SignedInUser.find();
        SignedInUser.square(find).findViewById(R.id.class_more_layout).performClick();
        Intent intent = AppRun.started(SpecificClassifyActivity.class, 2000);
        assertNotNull("more opened nothing", intent);
        assertEquals("1", intent.getStringExtra("typeId"));
        SpecificClassifyActivity category = AppRun.open(SpecificClassifyActivity.class, intent);
        assertTrue("no servants", AppRun.until(() -> category.adapter.getCount() > 0, 5000));
        // the opening refresh (setRefreshing) is over and its answer is in
        assertTrue(AppRun.until(() -> !category.refreshListView.isRefreshing(), 5000));
        AppRun.run(500);
        return category;
    }

    private static Set<String> names(SpecificClassifyActivity category) {
        Set<String> names = new HashSet<String>();
        for (SpecificServant s : category.adapter.servants) {
            names.add(s.user_nname);
        }
        return names;
    }

    /** The category's (female) servants with their labels under its banner; a row opens that servant. */
    @Test
    public void aCategoryListsItsServantsAndARowOpensTheProfile() {
        SpecificClassifyActivity category = openFirstCategory();

        assertEquals("热门推荐", ((TextView) category.findViewById(R.id.title_name)).getText().toString());
        assertEquals(new HashSet<String>(Arrays.asList("小雅", "糖糖", "安然")), names(category));
        assertEquals(1, category.listView.getHeaderViewsCount());
        assertNotNull(category.imageView);
        TextView name = (TextView) category.listView.findViewById(R.id.spe_item_name);
        SpecificServant first = category.adapter.servants.get(0);
        assertEquals(first.user_nname, name.getText().toString());
        android.widget.GridView tags = (android.widget.GridView) category.listView.findViewById(R.id.spe_item_grid);
        assertEquals(first.label.size(), tags.getAdapter().getCount());

        ((android.view.View) name.getParent()).performClick();
        Intent profile = AppRun.started(LookServantInfoActivity.class, 2000);
        assertNotNull("the row opened nothing", profile);
        assertEquals(first.uid, profile.getStringExtra("uid"));
    }

    /** A page shorter than the page size is the last: pulling up at the end asks for no more and says so. */
    @Test
    public void theLastPageStopsLoadingMore() {
        SpecificClassifyActivity category = openFirstCategory();
        assertEquals(3, category.adapter.getCount());

        category.listView.setSelection(category.listView.getCount() - 1); // scrolled to the end
        AppRun.run(100);
        System.setProperty("hl.server", "http://127.0.0.1:9"); // a request now would get no answer, so no toast
        SignedInUser.drag(category.refreshListView, 300, 10);
        AppRun.run(500);

        assertEquals("无更多数据！", AppRun.toast());
        assertEquals(3, category.adapter.getCount());
        assertEquals(2, category.startPage);
        assertTrue(!category.refreshListView.isRefreshing());
    }
}
