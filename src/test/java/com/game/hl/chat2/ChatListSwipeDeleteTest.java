package com.game.hl.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.activity.MainActivity;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MainTabManager;
import com.game.hl.manager.MesMsgManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The user's chat list: swiping a conversation open and tapping its red button deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class ChatListSwipeDeleteTest {

    private long time = SystemClock.uptimeMillis();

    private void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time += 10, action, x, y, 0));
        if (action == MotionEvent.ACTION_UP) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void chatWith(String uid, String text) {
        MesMsgManager.getInstance().saveContact(uid, "name" + uid, "", "", false, "1", "", "1");
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(uid);
        EMChatManager.getInstance().getConversation(uid).addMessage(message);
    }

    @Test
    public void swipeDeleteRemovesTheConversation() {
        System.setProperty("hl.server", "http://127.0.0.1:9");
        MesUser user = MesUser.getInstance();
        user.setUid("1001");
        user.setUser_type("1");
        user.setState("2");
        user.setIsUserUi("1");
        chatWith("2001", "hello");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UserChatFragment chats = (UserChatFragment) MainTabManager.getInstance().getMeChatFragment();
        assertEquals(1, chats.contactList.getCount());

        View row = chats.contactList.getChildAt(0);
        int width = chats.contactList.getWidth();
        int button = chats.getMenuWidth();
        float y = row.getTop() + row.getHeight() / 2f;
        touch(chats.contactList, MotionEvent.ACTION_DOWN, width - 5, y);
        touch(chats.contactList, MotionEvent.ACTION_MOVE, width - 35, y);
        touch(chats.contactList, MotionEvent.ACTION_MOVE, width - 15 - 2 * button, y);
        touch(chats.contactList, MotionEvent.ACTION_UP, width - 15 - 2 * button, y);
        touch(chats.contactList, MotionEvent.ACTION_DOWN, width - button / 2f, y);
        touch(chats.contactList, MotionEvent.ACTION_UP, width - button / 2f, y);

        assertNull(EMChatManager.getInstance().getAllConversations().get("2001"));
        assertEquals(0, chats.adapter.conversations.size());
        assertEquals(0, chats.contactList.getCount());
    }
}
