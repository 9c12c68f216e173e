/*
 * Checks the Chat tab's conversation list for a user and for a servant under Robolectric. Other
 * accounts log in as OtherDevice on a stub server and send messages, ChatJobsRun logs this phone
 * in, and the tests wait on the fragment's adapter and its ListView children. Rows are tapped with
 * performItemClick, long-pressed with real touch events that advance the main Looper by hand, and
 * deleted with AppRun.swipeDelete. setUp starts a server and resets ChatJobsRun; tearDown logs
 * MesMsgManager out before it stops the server.
 */
package com.game.hl.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.activity.ChatActivity;
import com.game.hl.activity.ChatJobsRun;
import com.game.hl.activity.ChatStage;
import com.game.hl.data.MesContacts;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MainTabManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.view.normal.ChatContactItemView;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The Chat tab's conversations, opening one, deleting one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class ConversationListTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        ChatJobsRun.reset();
    }

    @After
    public void tearDown() {
        // Logs out first so that the chat manager is not left signed in once the server it talks
        // to is gone.
        MesMsgManager.getInstance().logOut();
        server.stop();
    }

    /**
     * The row must hold a TextView under id, or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The middle of the list's row, from the list's top. */
    private static float middle(ListView list, int row) {
        View child = list.getChildAt(row);
        // Dividing by 2f keeps the half pixel: a child with top 120 and height 81 gives 160.5.
        return child.getTop() + child.getHeight() / 2f;
    }

    /** A finger on the list at the middle of row and x, then held for ms. */
    private static void touch(ListView list, int row, int action, float x, long ms) {
        // Down time and event time are both now, so each call is a fresh event for the list.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, middle(list, row), 0));
        // The main Looper is paused under Robolectric, so idling it for ms moves its clock and
        // runs any callbacks due in that time, such as the long-press check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Holds a finger on row past the long-press timeout, then lifts it; the dialog it shows. */
    private static Dialog longPress(ListView list, int row) {
        // The hold must cover the tap timeout, after which the long-press check starts, plus the
        // long-press timeout; with 100 and 500 ms the finger stays 700 ms.
        touch(list, row, MotionEvent.ACTION_DOWN, 50, ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        touch(list, row, MotionEvent.ACTION_UP, 50, 300);
        // The newest dialog created; it must be showing, or the long press did nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void aUserSeesWhoWroteWithTheLastMessageAndOpensTheChat() {
        // The servant logs in on its own device before this phone does, so it can send as soon as
        // the user is in.
        OtherDevice servant = OtherDevice.login(server, "13800000001", "123456");
        ChatJobsRun.login("13900000001", "123456");
        UserChatFragment chats = MainTabManager.getInstance().getMeChatFragment();
        servant.sendText(MesUser.getInstance().getUid(), "在吗？");

        // Waits for both the adapter's data and a laid-out child, so that getChildAt(0) below is
        // not null.
        assertTrue(AppRun.until(() -> chats.adapter.conversations.size() == 1 && chats.contactList.getChildCount() == 1, 5000));
        View row = chats.contactList.getChildAt(0);
        assertEquals(servant.name, text(row, R.id.contact_name));
        assertEquals("在吗？", text(row, R.id.contact_system_prompts));
        assertFalse(text(row, R.id.contact_time).trim().isEmpty());
        // The small notification image is shown on a row with a new message.
        assertEquals(View.VISIBLE, row.findViewById(R.id.contact_imgSmallNotifi).getVisibility());

        chats.contactList.performItemClick(row, 0, 0);
        // Waits up to 5000 for a started ChatActivity intent, which is null if none comes.
        Intent chat = AppRun.started(ChatActivity.class, 5000);
        assertNotNull(chat);
        assertEquals(servant.uid, chat.getStringExtra("userId"));
        // the talk info was fetched: she is the one the user pays
        assertEquals("1", MesMsgManager.getInstance().getContactByUid(servant.uid).getChat_user_type());
    }

    /**
     * The view's y in its window, so views with different parents can be compared.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void aServantSeesTheUserWhoWrote() {
        OtherDevice service = OtherDevice.login(server, "13800000000", "kf123456");
        OtherDevice user = OtherDevice.login(server, "13900000001", "123456");
        ChatJobsRun.login("13800000002", "123456");
        ServantChatFragment chats = MainTabManager.getInstance().getServantChatFragment();
        service.sendText("2002", "欢迎");
        // Waits for the first row before the second message, so the service's conversation is
        // older and ends up second.
        assertTrue(AppRun.until(() -> chats.contactList.getChildCount() == 1, 5000));
        user.sendText("2002", "你好");
        assertTrue(AppRun.until(() -> chats.contactList.getChildCount() == 2, 5000));
        // the rows fill the page from the title bar down: hidden empty-list views take no room
        View title = chats.getView().findViewById(R.id.title_layout);
        // The list starts right under the title bar.
        assertEquals(top(title) + title.getHeight(), top(chats.contactList));
        // The list ends where the fragment's view ends.
        assertEquals(top(chats.getView()) + chats.getView().getHeight(), top(chats.contactList) + chats.contactList.getHeight());

        // a long press asks to delete without opening the chat; the service's older row goes by swipe
        longPress(chats.contactList, 0).findViewById(R.id.confirm_dialog_cancel).performClick();
        // Null here means the long press started no chat.
        assertNull(AppRun.started(ChatActivity.class, 3000));
        AppRun.swipeDelete(chats.contactList, middle(chats.contactList, 1), chats.getMenuWidth());
        // The swiped conversation is removed from the chat SDK, not only from the list.
        assertNull(EMChatManager.getInstance().getAllConversations().get(service.uid));
        // Waits for both the adapter and the laid-out rows to drop to 1.
        assertTrue(AppRun.until(() -> chats.adapter.conversations.size() == 1 && chats.contactList.getChildCount() == 1, 5000));
        View row = chats.contactList.getChildAt(0);
        assertEquals(user.name, text(row, R.id.contact_name));
        assertEquals("你好", text(row, R.id.contact_system_prompts));

        chats.contactList.performItemClick(row, 0, 0);
        Intent chat = AppRun.started(ChatActivity.class, 5000);
        assertNotNull(chat);
        assertEquals(user.uid, chat.getStringExtra("userId"));
        // The user's contact is stored with type "2", where the servant in the first test got "1".
        assertEquals("2", MesMsgManager.getInstance().getContactByUid(user.uid).getChat_user_type());
    }

    @Test
    public void aLongPressAsksBeforeDeletingAndASwipeDeletesAnyRow() {
        OtherDevice first = OtherDevice.login(server, "13800000001", "123456");
        OtherDevice second = OtherDevice.login(server, "13800000002", "123456");
        ChatJobsRun.login("13900000001", "123456");
        UserChatFragment chats = MainTabManager.getInstance().getMeChatFragment();
        first.sendText(MesUser.getInstance().getUid(), "在吗？");
        assertTrue(AppRun.until(() -> chats.contactList.getChildCount() == 1, 5000));
        second.sendText(MesUser.getInstance().getUid(), "你好");
        assertTrue(AppRun.until(() -> chats.contactList.getChildCount() == 2, 5000));

        // Cancel keeps both rows.
        longPress(chats.contactList, 0).findViewById(R.id.confirm_dialog_cancel).performClick();
        assertNull(AppRun.started(ChatActivity.class, 3000));
        assertEquals(2, chats.contactList.getCount());

        // the older conversation, the second row
        AppRun.swipeDelete(chats.contactList, middle(chats.contactList, 1), chats.getMenuWidth());
        assertNull(EMChatManager.getInstance().getAllConversations().get(first.uid));
        // Only the swiped row is gone, with no prompt first.
        assertEquals(1, chats.contactList.getCount());

        // Confirming deletes the row that was long-pressed.
        longPress(chats.contactList, 0).findViewById(R.id.confirm_dialog_ok).performClick();
        // Gives the delete 100 of AppRun.run before the checks.
        AppRun.run(100);
        assertNull(EMChatManager.getInstance().getAllConversations().get(second.uid));
        assertEquals(0, chats.contactList.getCount());
    }

    /** The end time stored for uid's contact, or -1 while there is none. */
    private static long endTime(String uid) {
        MesContacts contact = MesMsgManager.getInstance().getContactByUid(uid);
        // Returns -1 when no contact is stored, so a stored 0 can be told apart from none.
        return contact == null ? -1 : contact.endTime;
    }

    /** A row asks the server for its contact's talk time; rebound to another chat meanwhile, the answer still goes to the contact asked for. */
    @Test
    public void aRowsChatInfoAnswerIsKeptForTheContactItAskedFor() {
        OtherDevice servant = ChatStage.paidOrder(server, "13900000001", "13800000001", 100, 0).servant;
        ChatJobsRun.login("13900000001", "123456");
        String service = SystemConfigManager.getInstance().HL_SEVESER_ID;
        // Waits up to 10000 for the servant's end time and for the service's contact to be stored
        // at all.
        assertTrue(AppRun.until(() -> endTime(servant.uid) > 0 && endTime(service) >= 0, 10000));
        MesContacts partner = MesMsgManager.getInstance().getContactByUid(servant.uid);
        long end = partner.endTime;
        partner.endTime = 0;                                   // not known on this phone yet
        partner.save();
        // Kept to prove the answer below leaves the service's contact as it was.
        long serviceEnd = endTime(service);

        // A row made outside any list, so the test chooses what it binds and when.
        ChatContactItemView row = new ChatContactItemView(RuntimeEnvironment.getApplication());
        row.bindConversation(EMChatManager.getInstance().getConversation(servant.uid));  // asks the server
        row.bindConversation(EMChatManager.getInstance().getConversation(service));      // the list scrolled
        // The servant's end time returns to the server's value although the row now shows the
        // service.
        assertTrue(AppRun.until(() -> endTime(servant.uid) == end, 5000));
        // The service's contact keeps its own end time; the answer was not written onto it.
        assertEquals(serviceEnd, endTime(service));
    }
}
