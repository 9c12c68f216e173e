package com.game.hl.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.TextMessageBody;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.SensitiveWordFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** A sent chat text has the listed words masked with one "*" per character; other text goes unchanged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class SensitiveWordSendTest {

    @Test
    public void listedWordsAreMaskedInTheSentText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "sensitive_words.txt"));
        out.write("foo\nfoobar\n坏词\n".getBytes("UTF-8"));
        out.close();
        SensitiveWordFilter.getInstance().init(app);

        MesUser.getInstance().setUid("7002");
        MesMsgManager.getInstance().saveContact("1", "helper", "", "", false, "", "", "");
        BaseActivity.mContext = app; // set by the screen the chat is opened from
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("userId", "1")).create().get();

        chat.sendText("a FooBar and 坏词 here, food too");
        TextMessageBody sent = (TextMessageBody) EMChatManager.getInstance().getConversation("1").getLastMessage().getBody();
        assertEquals("a ****** and ** here, ***d too", sent.getMessage());

        chat.sendText("nothing to hide");
        sent = (TextMessageBody) EMChatManager.getInstance().getConversation("1").getLastMessage().getBody();
        assertEquals("nothing to hide", sent.getMessage());
    }
}
