package com.game.hl.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.activity.ChatActivity;
import com.game.hl.activity.ChatJobsRun;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MainTabManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 24 and 25: the Chat tab's conversations, opening one, deleting one. */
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
        MesMsgManager.getInstance().logOut();
        server.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aUserSeesWhoWroteWithTheLastMessageAndOpensTheChat() {
        OtherDevice servant = OtherDevice.login(server, "13800000001", "123456");
        ChatJobsRun.login("13900000001", "123456");
        UserChatFragment chats = MainTabManager.getInstance().getMeChatFragment();
        servant.sendText(MesUser.getInstance().getUid(), "在吗？");

        assertTrue(AppRun.until(() -> chats.adapter.conversations.size() == 1 && chats.contactList.getChildCount() == 1, 5000));
        View row = chats.contactList.getChildAt(0);
        assertEquals(servant.name, text(row, R.id.contact_name));
        assertEquals("在吗？", text(row, R.id.contact_system_prompts));
        assertFalse(text(row, R.id.contact_time).trim().isEmpty());
        assertEquals(View.VISIBLE, row.findViewById(R.id.contact_imgSmallNotifi).getVisibility());

        chats.contactList.performItemClick(row, 0, 0);
        Intent chat = AppRun.started(ChatActivity.class, 5000);
        assertNotNull(chat);
        assertEquals(servant.uid, chat.getStringExtra("userId"));
        // the talk info was fetched: she is the one the user pays
        assertEquals("1", MesMsgManager.getInstance().getContactByUid(servant.uid).getChat_user_type());
    }

    @Test
    public void aServantSeesTheUserWhoWrote() {
        OtherDevice user = OtherDevice.login(server, "13900000001", "123456");
        ChatJobsRun.login("13800000002", "123456");
        ServantChatFragment chats = MainTabManager.getInstance().getServantChatFragment();
        user.sendText("2002", "你好");

        assertTrue(AppRun.until(() -> chats.adapter.conversations.size() == 1 && chats.contactList.getChildCount() == 1, 5000));
        View row = chats.contactList.getChildAt(0);
        assertEquals(user.name, text(row, R.id.contact_name));
        assertEquals("你好", text(row, R.id.contact_system_prompts));

        chats.contactList.performItemClick(row, 0, 0);
        Intent chat = AppRun.started(ChatActivity.class, 5000);
        assertNotNull(chat);
        assertEquals(user.uid, chat.getStringExtra("userId"));
        assertEquals("2", MesMsgManager.getInstance().getContactByUid(user.uid).getChat_user_type());
    }

    @Test
    public void aLongPressDeletesTheConversationOnlyAfterTheConfirm() {
        OtherDevice servant = OtherDevice.login(server, "13800000001", "123456");
        ChatJobsRun.login("13900000001", "123456");
        UserChatFragment chats = MainTabManager.getInstance().getMeChatFragment();
        servant.sendText(MesUser.getInstance().getUid(), "在吗？");
        assertTrue(AppRun.until(() -> chats.contactList.getChildCount() == 1, 5000));

        chats.contactList.getOnItemLongClickListener().onItemLongClick(chats.contactList, chats.contactList.getChildAt(0), 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_dialog_cancel).performClick();
        AppRun.run(100);
        assertNotNull(EMChatManager.getInstance().getAllConversations().get(servant.uid));

        chats.contactList.getOnItemLongClickListener().onItemLongClick(chats.contactList, chats.contactList.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok).performClick();
        AppRun.run(100);
        assertNull(EMChatManager.getInstance().getAllConversations().get(servant.uid));
        assertEquals(0, chats.contactList.getCount());
    }
}
