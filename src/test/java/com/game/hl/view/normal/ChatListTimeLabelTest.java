/*
 * Checks the time label of a chat-list row. A conversation holding one sent text message is bound
 * to a ChatContactItemView, and the contact_time text must equal the message time formatted as
 * HH:mm. The message time is then moved two days back and the row is bound again, after which the
 * label must equal that time formatted as yyyy-MM-dd.
 */
package com.game.hl.view.normal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MesMsgManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A chat-list row labels its last message with the time of day when it is from today, else with its date. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class ChatListTimeLabelTest {

    @Test
    public void todayShowsTheTimeEarlierDaysTheDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MesUser.getInstance().setUid("7001");
        // The contact id "1" is the same id used to fetch the conversation and set as the
        // message's receipt below.
        MesMsgManager.getInstance().saveContact("1", "helper", "", "", false, "", "", "");
        EMConversation conversation = EMChatManager.getInstance().getConversation("1");
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody("hello"));
        message.setReceipt("1");
        conversation.addMessage(message);

        ChatContactItemView row = new ChatContactItemView(app);
        // The label is looked up once, before any binding, so the second assertion shows that
        // rebinding the same row updates this same TextView.
        TextView time = (TextView) row.findViewById(R.id.contact_time);
        row.bindConversation(conversation);
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(message.getMsgTime())),
                time.getText().toString());

        // The product is 2*24*3600 = 172800 as an int, then times 1000L as a long, giving
        // 172,800,000 ms.
        long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        // Writing the private field by reflection changes the time of the message already in the
        // conversation, without adding a second message.
        Field msgTime = EMMessage.class.getDeclaredField("msgTime");
        msgTime.setAccessible(true);
        msgTime.setLong(message, twoDaysAgo);
        row.bindConversation(conversation);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(twoDaysAgo)),
                time.getText().toString());
    }
}
