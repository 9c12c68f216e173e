/*
 * Checks the list of impression reviews on servant 2001: their order, their writers, and paging
 * through pull-up. Reviews are posted through SignedInUser.request as whichever account MesUser
 * holds at that moment. One review is written as another servant account, whose uid and token are
 * put into MesUser by hand. Forty more are written after openFirstServant has the seed user signed
 * in. The screen shows the 40 newest first; one pull-up adds the 41st, and a third pull adds
 * nothing and shows a toast.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.LoginResp;
import com.game.hl.entity.requestBean.ImpressAssessReq;
import com.game.hl.entity.requestBean.LoginReq;
import com.game.hl.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The impression reviews left on a servant, with their writers, paged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class LookServantEvaluateActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // Clears the login left by an earlier test before the server starts.
        SignedInUser.reset();
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Writes an impression of servant 2001 as the account logged in on the app (as ImpressEvaluationActivity sends it). */
    private static void review(String content) {
        // The server answers with the code as the string "200"; any other code fails the review at
        // once.
        assertEquals("200", SignedInUser.request(new ImpressAssessReq("2001", null, content), BaseResponseBean.class).code);
    }

    private static String row(LookServantEvaluateActivity a, int i, int id) {
        // Reads row i as child i of the list view; the tests count the loaded rows by child count,
        // so every loaded row is a child.
        return ((TextView) a.commentListView.getChildAt(i).findViewById(id)).getText().toString();
    }

    /**
     * Servant 2002 reviewed 小雅 first, then the seed user 40 times. The first page (40)
     * shows the seed user's reviews under his name; pulling up at the end brings the 41st with its
     * own writer; one more pull finds no more.
     */
    @Test
    public void impressionsShowTheirWritersPageByPage() {
        // Logs in over the API only; the uid and token are then copied into MesUser so review()
        // writes as this account.
        LoginResp other = SignedInUser.request(new LoginReq("13800000002", "123456"), LoginResp.class);
        MesUser.getInstance().setUid(other.data.uid);
        MesUser.getInstance().setToken(other.data.token);
        review("声音很好听");

        // openFirstServant signs the seed user in, so the next 40 reviews carry the seed user as
        // writer.
        LookServantInfoActivity profile = LookServantInfoActivityTest.openFirstServant();
        for (int i = 1; i <= 40; i++) {
            review("第" + i + "次聊天很开心");
        }
        AppRun.click(profile, R.id.find_impress_list);
        Intent intent = AppRun.started(LookServantEvaluateActivity.class, 2000);
        assertNotNull("impressions opened nothing", intent);
        assertEquals("2001", intent.getStringExtra("sid"));
        LookServantEvaluateActivity impressions = AppRun.open(LookServantEvaluateActivity.class, intent);

        // The first page holds 40, so only 40 of the 41 reviews appear here.
        assertTrue("no reviews", AppRun.until(() -> impressions.commentListView.getChildCount() == 40, 5000));
        assertEquals(View.INVISIBLE, impressions.noneText.getVisibility());
        // Newest first: row 0 is the 40th review and row 39 is the 1st.
        assertEquals("第40次聊天很开心", row(impressions, 0, R.id.contact_evaluate));
        assertEquals("阿明", row(impressions, 0, R.id.contact_evaluate_name));
        assertEquals("第1次聊天很开心", row(impressions, 39, R.id.contact_evaluate));

        ScrollView scroll = impressions.scrollView.getRefreshableView();
        // Scrolls to the end of the content, the height of the scroll view's only child, so the
        // drag that follows is a pull-up at the bottom.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        SignedInUser.drag(impressions.scrollView, 300, 10);
        assertTrue("no second page", AppRun.until(() -> impressions.commentListView.getChildCount() == 41, 5000));
        // The oldest review comes on the second page, with the name of the account that wrote it.
        assertEquals("声音很好听", row(impressions, 40, R.id.contact_evaluate));
        assertEquals("糖糖", row(impressions, 40, R.id.contact_evaluate_name));
        assertEquals("阿明", row(impressions, 39, R.id.contact_evaluate_name));

        AppRun.run(500);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        SignedInUser.drag(impressions.scrollView, 300, 10);
        // The empty third page gives this toast and no new rows, so the count stays at 41.
        assertTrue(AppRun.until(() -> "无更多数据！".equals(AppRun.toast()), 5000));
        assertEquals(41, impressions.commentListView.getChildCount());
    }
}
