/*
 * Robolectric tests that drive the contact screens of both roles against a stub backend server,
 * checking results in the list, in the MesMsgManager singleton and on the server. Each test gets a
 * fresh server and ChatJobsRun state in setUp, logs in through ChatJobsRun.login and opens the
 * contacts screen from the chat fragment's contact button. userContacts waits until the contact
 * 2001 carries its name before opening the list, because row finds rows by name and scrolls to
 * them so they have a view. tearDown logs out and stops the server so no session reaches the next
 * test.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.manager.MainTabManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The contact lists, deleting contacts, and the servant's group send. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class ContactsTest {

    /**
     * Made new in each setUp and stopped in tearDown; the helpers and OtherDevice logins all talk
     * to this one instance.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        // The reset comes before chattedBefore is given this test's server, so nothing ChatJobsRun
        // kept from an earlier test is seen by this one.
        ChatJobsRun.reset();
        ChatJobsRun.chattedBefore(server);
    }

    @After
    public void tearDown() {
        // MesMsgManager is a singleton that outlives the test, so its session is cleared here
        // before the server goes away.
        MesMsgManager.getInstance().logOut();
        server.stop();
    }

    /** Logged in as the user, from the Chat tab's "contacts". */
    private UserLinkmanActivity userContacts() {
        ChatJobsRun.login("13900000001", "123456");
        // the main screen fetches the contacts' names after the login
        assertTrue(AppRun.until(() -> "小雅".equals(MesMsgManager.getInstance().getContactByUid("2001").getName()), 5000));
        // The click goes through the view of the fragment MainTabManager holds, as a tap on the
        // Chat tab's contact button would.
        MainTabManager.getInstance().getMeChatFragment().getView().findViewById(R.id.frag_chat_contact).performClick();
        UserLinkmanActivity contacts = AppRun.follow(UserLinkmanActivity.class, 3000);
        // Gives the new screen 100 ms to fill its ListView before callers count rows or look them
        // up.
        AppRun.run(100);
        return contacts;
    }

    /** The list row showing name, scrolled to as the user would. */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            // The adapter's items are MesContacts, so each row's name is read from its item and
            // not from its view.
            if (name.equals(((com.game.hl.data.MesContacts) list.getItemAtPosition(i)).getName())) {
                // A ListView only has child views for visible rows, so the row is selected and the
                // loop run for 100 ms to lay it out first.
                list.setSelection(i);
                AppRun.run(100);
                // Child indexes count from the first visible row: with the match at position 5 and
                // position 3 shown first, the view is child 2.
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        // A missing name fails the test here instead of returning null to a click.
        throw new AssertionError("no contact " + name);
    }

    @Test
    public void theTalkButtonOfAContactOpensTheChat() {
        UserLinkmanActivity contacts = userContacts();
        ListView list = (ListView) contacts.findViewById(R.id.chat_contacts_listView);
        assertEquals(2, list.getCount()); // the servant and the service contact

        // The talk button inside the row, not the row itself, is what opens the chat; the intent's
        // userId extra names the contact.
        row(list, "小雅").findViewById(R.id.linkman_talk_btn).performClick();
        Intent chat = AppRun.started(ChatActivity.class, 5000);
        assertNotNull(chat);
        assertEquals("2001", chat.getStringExtra("userId"));
    }

    @Test
    public void aChosenContactIsDeletedAfterTheConfirmButNotTheServiceContact() {
        UserLinkmanActivity contacts = userContacts();
        ListView list = (ListView) contacts.findViewById(R.id.chat_contacts_listView);
        // The editor button puts the list into choosing mode; "check all" then chooses the service
        // contact too, so the delete is refused with the toast and nothing is removed.
        AppRun.click(contacts, R.id.contact_editor);
        AppRun.click(contacts, R.id.contact_allcheck_text);
        AppRun.click(contacts, R.id.contact_delete_text);
        assertEquals("对不起，您不能从联系人中删除客服！", AppRun.toast());

        AppRun.click(contacts, R.id.contact_allcheck_text); // none chosen again
        // In choosing mode a row click chooses that contact.
        row(list, "小雅").performClick();
        AppRun.click(contacts, R.id.contact_delete_text);
        // The delete asks for confirmation in a dialog; only its sure button sends the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        assertTrue(AppRun.until(() -> "操作成功！".equals(AppRun.toast()), 5000));
        AppRun.run(100);
        // Two rows become one: the service contact stays and 小雅 is gone.
        assertEquals(1, list.getCount());
        assertEquals(null, MesMsgManager.getInstance().getContactByUid("2001"));
        // A second login from OtherDevice reads the list the server keeps, so the deletion is seen
        // to reach the server and not only local state.
        JsonArray onServer = OtherDevice.login(server, "13900000001", "123456").call("chat/contactList")
                .getAsJsonArray("data");
        assertEquals(null, onServer);
    }

    @Test
    public void aServantsGroupSendReachesEveryContactAndAnEmptyTextSendsTheGreeting() {
        OtherDevice user = OtherDevice.login(server, "13900000001", "123456");
        ChatJobsRun.login("13800000001", "123456");
        MainTabManager.getInstance().getServantChatFragment().getView().findViewById(R.id.frag_chat_contact).performClick();
        ServantLinkmanActivity contacts = AppRun.follow(ServantLinkmanActivity.class, 3000);

        AppRun.click(contacts, R.id.chat_contacts_mass_layout);
        GroupSendMessageAvtivity send = AppRun.follow(GroupSendMessageAvtivity.class, 3000);
        assertEquals(2, send.receiverUids.size());
        AppRun.type(send, R.id.group_send_text, "新年快乐");
        AppRun.click(send, R.id.group_send_btn);
        assertTrue(AppRun.until(send::isFinishing, 5000));
        assertEquals("发送成功了", AppRun.toast());
        assertNotNull(user.await(m -> "新年快乐".equals(OtherDevice.text(m)) && "2001".equals(m.get("from").getAsString()), 3000));

        AppRun.click(contacts, R.id.chat_contacts_mass_layout);
        GroupSendMessageAvtivity again = AppRun.follow(GroupSendMessageAvtivity.class, 3000);
        AppRun.click(again, R.id.group_send_btn);
        assertNotNull(user.await(m -> "嗨，最近还好吗？".equals(OtherDevice.text(m)), 3000));

        // a contact deleted from the list is left out of the next group send
        ListView list = (ListView) contacts.findViewById(R.id.chat_contacts_listView);
        AppRun.click(contacts, R.id.contact_editor);
        row(list, MesMsgManager.getInstance().getContactByUid(user.uid).getName()).performClick();
        AppRun.click(contacts, R.id.contact_delete_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        assertTrue(AppRun.until(() -> "操作成功！".equals(AppRun.toast()), 5000));
        AppRun.click(contacts, R.id.chat_contacts_mass_layout);
        GroupSendMessageAvtivity third = AppRun.follow(GroupSendMessageAvtivity.class, 3000);
        assertEquals(1, third.receiverUids.size());
        assertFalse(third.receiverUids.contains(user.uid));
    }
}
