/*
 * Robolectric tests of three jobs reached from a chat's more-panel: saving a remark on the
 * partner, filing a complaint, and posting an impression review. Each test first uses
 * ChatStage.paidOrder to set up a paid, accepted order between two stub-server accounts, then logs
 * the app in as one side through its own screens and opens the chat from the chat tab. Results are
 * checked twice, on screen through toasts and views and on the stub server through its API or
 * ServerDesk. Teardown closes the chats, logs the IM out and stops the server.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.stub.server.ServerDesk;
import com.game.hl.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From a chat's side panel: a remark on the contact, a complaint, an impression review. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class ChatPartnerJobsTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        PrefUtils.putBoolean("guide_find_servant", true); // the tour was taken before
    }

    @After
    public void tearDown() {
        // The chats are closed first, while the IM session and the server they were opened against
        // are still running.
        ChatStage.leaveChats();
        MesMsgManager.getInstance().logOut();
        server.stop();
    }

    @Test
    public void servantsRemarkNameIsSavedAndShown() {
        // The app plays the servant here: it logs in as servantTel and opens the chat with the
        // user's device.
        OtherDevice user = ChatStage.paidOrder(server, "13900000001", "13800000001", 100, 0).user;
        ChatStage.logIn("13800000001", "123456");
        ChatActivity chat = ChatStage.openChatFromList(user.uid);

        AppRun.click(chat, R.id.chat_more_panel);
        AppRun.click(chat, R.id.btnRemark);
        // The remark screen is started for a result, so the test opens it with that same intent
        // and later passes its result back by hand.
        Intent asked = shadowOf(chat).getNextStartedActivityForResult().intent;
        ServantRemarkNameAcitivty remark = AppRun.open(ServantRemarkNameAcitivty.class, asked);
        // An empty remark name is refused with a toast, and the screen stays open for the retry
        // below.
        AppRun.click(remark, R.id.remark_sure);
        assertEquals("备注名不能为空", AppRun.toast());
        AppRun.type(remark, R.id.remark_name_text, "明哥");
        AppRun.type(remark, R.id.remark_more_text, "喜欢聊电影");
        AppRun.click(remark, R.id.remark_sure);
        // Finishing is awaited for up to 5000 ms, and the success toast is checked only after it.
        assertTrue(AppRun.until(remark::isFinishing, 5000));
        assertEquals("修改备注成功", AppRun.toast());
        // Robolectric does not pass results between separately built activities, so this hands the
        // chat its onActivityResult, after which the header shows the new name.
        shadowOf(chat).receiveResult(asked, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("明哥", ((TextView) chat.findViewById(R.id.name)).getText().toString());

        // The test expects the app's account to be uid 2001, and reads the contact list with the
        // app's own token to see both saved fields.
        String contacts = OtherDevice.of(server, "2001", MesUser.getInstance().getToken()).call("chat/contactList").toString();
        assertTrue(contacts, contacts.contains("\"byname\":\"明哥\"") && contacts.contains("\"remark\":\"喜欢聊电影\""));
        // the contact list shows the remark name
        chat.finish();
        // MainActivity is reached through the servant chat fragment, because the app is logged in
        // as the servant.
        MainActivity main = (MainActivity) com.game.hl.manager.MainTabManager.getInstance().getServantChatFragment().getActivity();
        AppRun.click(main, R.id.frag_chat_contact);
        ServantLinkmanActivity linkman = AppRun.follow(ServantLinkmanActivity.class, 2000);
        android.widget.ListView list = (android.widget.ListView) linkman.findViewById(R.id.chat_contacts_listView);
        boolean shown = false;
        // Each row is built straight from the adapter, so the check does not depend on which rows
        // the ListView has laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            shown |= ChatStage.textsIn(row).contains("明哥");
        }
        assertTrue(shown);
    }

    @Test
    public void complaintWithAChosenReasonIsFiled() {
        // This time the app plays the user (uid 3001 in the checks below), and the partner is the
        // servant.
        OtherDevice servant = ChatStage.paidOrder(server, "13900000001", "13800000001", 100, 0).servant;
        ChatStage.logIn("13900000001", "123456");
        ChatActivity chat = ChatStage.openChatFromList(servant.uid);

        AppRun.click(chat, R.id.chat_more_panel);
        AppRun.click(chat, R.id.btnComplain);
        ComplainActivity complain = AppRun.follow(ComplainActivity.class, 2000);
        // Submitting with no type chosen is refused with a toast, and the activity stays open.
        AppRun.click(complain, R.id.complain_submit_btn);
        assertEquals("请选择投诉类型", AppRun.toast());
        ((RadioButton) complain.findViewById(R.id.complain_type3)).setChecked(true);
        AppRun.click(complain, R.id.complain_submit_btn);
        assertTrue(AppRun.until(complain::isFinishing, 5000));
        assertEquals("反馈成功", AppRun.toast());
        String filed = ServerDesk.complaints(server).toString();
        // The check expects these four fields next to each other and in this order in the filed
        // record.
        assertTrue(filed, filed.contains("\"uid\":\"3001\",\"about\":\"2001\",\"type\":\"3\",\"user_type\":\"1\""));
    }

    @Test
    public void impressionReviewShowsOnTheServantsImpressions() {
        OtherDevice servant = ChatStage.paidOrder(server, "13900000001", "13800000001", 100, 0).servant;
        ChatStage.logIn("13900000001", "123456");
        ChatActivity chat = ChatStage.openChatFromList(servant.uid);

        AppRun.click(chat, R.id.chat_more_panel);
        AppRun.click(chat, R.id.btnBlack); // a user's panel offers the review here
        ImpressEvaluationActivity review = AppRun.follow(ImpressEvaluationActivity.class, 2000);
        AppRun.type(review, R.id.impress_eva_content, "声音很好听，很会聊天");
        AppRun.click(review, R.id.impress_eva_submit_btn);
        assertTrue(AppRun.until(review::isFinishing, 5000));
        assertEquals(review.getString(R.string.sendchatassess_success), AppRun.toast());
        // The servant's own device lists the reviews written about her, and the new one must carry
        // the reviewer's uid and text.
        String impressions = ChatStage.ok(servant.call("servant/assessList", "page", "1", "pagesize", "10")).toString();
        assertTrue(impressions, impressions.contains("\"uid\":\"3001\",\"content\":\"声音很好听，很会聊天\""));
    }
}
