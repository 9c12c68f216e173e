/*
 * Exercises messaging in a chat that the user opens from the contacts list after logging in
 * through ChatJobsRun. Servant 2001 sits on another device, and in setUp has already accepted an
 * order from user 3001. Each test acts on the ChatActivity views and then checks the EMMessage in
 * the chat's conversation, the row the message list draws for it, and what the servant's device
 * receives or sends. row scrolls the list to a message and maps its conversation index to a child
 * view; lastReceived waits for an incoming message of a given type. Voice and photo tests mark
 * external storage as mounted before opening the chat.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.chat.AudioPlayer;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.utils.PrefUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Messages in a paid chat between user 3001 and servant 2001. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class ChatMessagesTest {

    /**
     * Started per test in setUp, stopped in tearDown.
     */
    private BackendServer server;
    /**
     * The servant's device, logged in during setUp; tests read what it received and send from it.
     */
    private OtherDevice servant;

    @Before
    public void setUp() {
        server = AppRun.server();
        // The app's singletons and flags are reset before the earlier history is created, so
        // leftovers from another test do not mix with it.
        ChatJobsRun.reset();
        servant = ChatJobsRun.chattedBefore(server);
    }

    @After
    public void tearDown() {
        // The chat login ends before the server it talks to stops.
        MesMsgManager.getInstance().logOut();
        server.stop();
    }

    /** The chat's row of message m, scrolled to and laid out. */
    private static View row(ChatActivity chat, EMMessage m) {
        AppRun.run(100);
        // The list positions follow the conversation's message indexes. If m is not in the
        // conversation, indexOf gives -1 and the method returns null.
        int position = chat.conversation.getAllMessages().indexOf(m);
        // The looper runs both before and after the selection so that the list has laid out the
        // target row.
        chat.messageList.setSelection(position);
        AppRun.run(100);
        // A child index is the position minus the first visible position; for example, position 12
        // with 9 first visible is child 3.
        return chat.messageList.getChildAt(position - chat.messageList.getFirstVisiblePosition());
    }

    /** The text shown in the chat's row for message m. */
    private static CharSequence rowText(ChatActivity chat, EMMessage m) {
        return ((TextView) row(chat, m).findViewById(R.id.tv_chatcontent)).getText();
    }

    private static void touch(View v, int action) {
        // The event time is also used as the down time, at point (10, 10) inside the view. The
        // looper then runs so that handlers posted by the touch take effect.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
        AppRun.run(50);
    }

    private static void write(String path, byte[] bytes) throws IOException {
        // Overwrites the file; the tests use it to write what the microphone or the camera app
        // would have saved where the app expects it.
        FileOutputStream out = new FileOutputStream(path);
        out.write(bytes);
        out.close();
    }

    private static byte[] read(File file) throws IOException {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    /** The received message the app took in last, once it is there. */
    private static EMMessage lastReceived(ChatActivity chat, EMMessage.Type type) {
        // Both the direction and the type must match, so a message the user sent, or an incoming
        // one of another type, does not end the wait.
        assertTrue(AppRun.until(() -> chat.conversation.getLastMessage() != null
                && chat.conversation.getLastMessage().direct == EMMessage.Direct.RECEIVE
                && chat.conversation.getLastMessage().getType() == type, 5000));
        return chat.conversation.getLastMessage();
    }

    /** Sound of a recording, as the microphone writes it (AMR header and frames). */
    private static final byte[] VOICE = "#!AMR\n<frames of a short recording>".getBytes();

    @Test
    public void textAndEmojiGoToThePartnerWithListedWordsMaskedAndHerReplyShows() {
        // 王八蛋 is on the word list the app ships; this install has not seen the chat guide
        PrefUtils.put("guide_chat", false);
        // The guide flag is cleared before the chat opens, so the guide shows. A tap on the top
        // bar hides it and stores the flag as seen.
        ChatActivity chat = ChatJobsRun.chatFromContacts("13900000001", "小雅");
        View guide = chat.findViewById(R.id.chat_guide_explain_layout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        AppRun.tap(chat.findViewById(R.id.top_bar));
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(PrefUtils.getBoolean("guide_chat"));

        AppRun.tap(chat.findViewById(R.id.et_sendmessage));
        assertTrue(chat.findViewById(R.id.et_sendmessage).hasFocus());
        AppRun.type(chat, R.id.et_sendmessage, "你这个王八蛋");
        AppRun.click(chat, R.id.iv_emoticons_normal);
        ViewPager faces = (ViewPager) chat.findViewById(R.id.vPager);
        AdapterView<?> page = (AdapterView<?>) faces.getChildAt(0).findViewById(R.id.gridview);
        // Clicks the first face on the first emoji page, which the sent body carries as [ee_1].
        page.performItemClick(null, 0, 0);
        AppRun.tap(chat.findViewById(R.id.btn_send));

        EMMessage sent = chat.conversation.getLastMessage();
        // The listed word becomes *** in the body while the face stays as its code. The row draws
        // that code as exactly one ImageSpan.
        assertEquals("你这个***[ee_1]", ((TextMessageBody) sent.getBody()).getMessage());
        CharSequence shown = rowText(chat, sent);
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);
        // The servant waits for a text starting with 你这个, as the word list does not touch that
        // prefix.
        JsonObject got = servant.await(m -> OtherDevice.text(m) != null && OtherDevice.text(m).startsWith("你这个"), 5000);
        assertNotNull("the partner received it", got);
        assertEquals("你这个***[ee_1]", OtherDevice.text(got));
        assertTrue(AppRun.until(() -> sent.status == EMMessage.Status.SUCCESS, 3000));

        // Replies to the sender id taken from the received message, so the reply lands in this
        // conversation.
        servant.sendText(got.get("from").getAsString(), "收到啦");
        assertTrue(AppRun.until(() -> chat.conversation.getLastMessage().direct == EMMessage.Direct.RECEIVE, 5000));
        EMMessage reply = chat.conversation.getLastMessage();
        assertEquals("收到啦", rowText(chat, reply).toString());
    }

    @Test
    public void pushToTalkRecordsAndThePartnerGetsTheVoiceWithItsLength() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = ChatJobsRun.chatFromContacts("13900000001", "小雅");
        AppRun.click(chat, R.id.btn_set_mode_voice);
        View talk = chat.findViewById(R.id.btn_press_to_speak);
        assertEquals(View.VISIBLE, talk.getVisibility());

        // Pressing starts the recorder; since no microphone runs, the test writes VOICE to the
        // recorder's file itself.
        touch(talk, MotionEvent.ACTION_DOWN);
        assertTrue(chat.voiceRecorder.isRecording());
        write(chat.voiceRecorder.getVoiceFilePath(), VOICE); // the microphone, for 2 s
        // A 2.1 s hold on the main looper's clock; the sent voice is expected to carry length 2
        // and to show as 2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        touch(talk, MotionEvent.ACTION_UP);

        EMMessage sent = chat.conversation.getLastMessage();
        assertEquals(EMMessage.Type.VOICE, sent.getType());
        assertEquals(2, ((VoiceMessageBody) sent.getBody()).getLength());
        assertEquals("2\"", ((TextView) row(chat, sent).findViewById(R.id.tv_length)).getText().toString());
        JsonObject got = servant.await(m -> "VOICE".equals(OtherDevice.type(m)), 5000);
        assertNotNull("the partner received it", got);
        assertEquals(2, got.getAsJsonObject("body").get("length").getAsInt());
        // The partner downloads exactly the bytes written to the recorder's file.
        assertArrayEquals(VOICE, OtherDevice.download(got.getAsJsonObject("body").get("remoteUrl").getAsString()));
    }

    @Test
    public void aPressShorterThanASecondSendsNothing() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = ChatJobsRun.chatFromContacts("13900000001", "小雅");
        AppRun.click(chat, R.id.btn_set_mode_voice);
        View talk = chat.findViewById(R.id.btn_press_to_speak);
        // Counted before the press, so the test can prove that no message was added.
        int before = chat.conversation.getAllMsgCount();

        touch(talk, MotionEvent.ACTION_DOWN);
        write(chat.voiceRecorder.getVoiceFilePath(), VOICE);
        // Press and release with no looper time in between: the app shows the too-short toast and
        // the conversation keeps its count.
        touch(talk, MotionEvent.ACTION_UP);

        assertEquals(chat.getString(R.string.The_recording_time_is_too_short), AppRun.toast());
        assertEquals(before, chat.conversation.getAllMsgCount());
    }

    @Test
    public void photosFromTheCameraAndTheGalleryAreSentWithProgressAndReachThePartner() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = ChatJobsRun.chatFromContacts("13900000001", "小雅");
        AppRun.click(chat, R.id.btn_more);
        AppRun.click(chat, R.id.btn_take_picture);
        // The camera button starts an image-capture intent for a result.
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        byte[] photo = OtherDevice.picture("#3366cc", 64, 48);
        // Writes the photo to the EXTRA_OUTPUT path as a camera app would, before the result is
        // delivered.
        write(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), photo); // the camera app
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);

        EMMessage sent = chat.conversation.getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        AppRun.run(100);
        assertTrue(AppRun.until(() -> sent.status == EMMessage.Status.SUCCESS, 5000));
        // A sent image reaches progress 100 once its status is SUCCESS.
        assertEquals(100, sent.progress);
        JsonObject got = servant.await(m -> "IMAGE".equals(OtherDevice.type(m)), 5000);
        assertNotNull("the partner received it", got);
        // For this 64 by 48 photo, the thumbnail served to the partner is the photo byte for byte.
        assertArrayEquals(photo, OtherDevice.download(got.getAsJsonObject("body").get("thumbnailUrl").getAsString()));

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        byte[] other = OtherDevice.picture("#cc6633", 32, 32);
        write(picked.getPath(), other);
        AppRun.click(chat, R.id.btn_more);
        AppRun.click(chat, R.id.btn_picture);
        ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery result carries a file Uri to the picture written in the cache directory.
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppRun.run(100);
        // The second image is told apart from the first by msgId.
        JsonObject second = servant.await(m -> "IMAGE".equals(OtherDevice.type(m))
                && !m.get("msgId").getAsString().equals(got.get("msgId").getAsString()), 5000);
        assertNotNull("the gallery photo reached her", second);
        assertArrayEquals(other, OtherDevice.download(second.getAsJsonObject("body").get("remoteUrl").getAsString()));

        // a gallery app whose entry has no file path: nothing is sent and the user is told
        Uri noPath = Uri.parse("content://media.other/images/7");
        // The cursor for this content Uri has only a display-name column. The app then shows
        // cant_find_pictures and the message count does not change.
        RoboCursor entry = new RoboCursor();
        entry.setColumnNames(java.util.Arrays.asList(MediaStore.Images.Media.DISPLAY_NAME));
        entry.setResults(new Object[][] { { "7.png" } });
        shadowOf(chat.getContentResolver()).setCursor(noPath, entry);
        int count = chat.conversation.getAllMsgCount();
        AppRun.click(chat, R.id.btn_more);
        AppRun.click(chat, R.id.btn_picture);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(noPath));
        assertEquals(chat.getString(R.string.cant_find_pictures), AppRun.toast());
        assertEquals(count, chat.conversation.getAllMsgCount());
    }

    @Test
    public void aReceivedPhotoShowsAsAThumbnailThatOpensBig() throws IOException {
        ChatActivity chat = ChatJobsRun.chatFromContacts("13900000001", "小雅");
        byte[] photo = OtherDevice.picture("#22aa55", 300, 200);
        // An image file sent straight to the user's uid, arriving as an incoming image message.
        servant.sendFile(MesUser.getInstance().getUid(), "IMAGE", servant.signed(), new JsonObject(),
                "beach.png", photo);
        EMMessage got = lastReceived(chat, EMMessage.Type.IMAGE);
        assertEquals(EMMessage.Status.SUCCESS, got.status);

        View thumb = row(chat, got).findViewById(R.id.iv_sendPicture);
        assertTrue(AppRun.until(thumb::hasOnClickListeners, 5000)); // the thumbnail is loaded
        thumb.performClick();
        Intent big = AppRun.started(ShowBigImageActivity.class, 3000);
        assertNotNull(big);
        // The big-image screen gets a file Uri whose file holds exactly the bytes that were
        // received.
        Uri uri = big.getParcelableExtra("uri");
        assertArrayEquals(photo, read(new File(uri.getPath())));
        // Building the screen from that intent runs its start with the Uri as well.
        AppRun.open(ShowBigImageActivity.class, big);
    }

    @Test
    public void aReceivedVoicePlaysAndIsMarkedListened() throws IOException {
        // Every media source reports a duration of 3000 ms with no preparation delay, so playback
        // can start on the written file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ChatActivity chat = ChatJobsRun.chatFromContacts("13900000001", "小雅");
        JsonObject body = new JsonObject();
        // The length attribute in the body is what the row shows, here 3".
        body.addProperty("length", 3);
        servant.sendFile(MesUser.getInstance().getUid(), "VOICE", servant.signed(), body, "hi.amr", VOICE);
        EMMessage got = lastReceived(chat, EMMessage.Type.VOICE);

        View row = row(chat, got);
        assertEquals("3\"", ((TextView) row.findViewById(R.id.tv_length)).getText().toString());
        // The unread dot shows before playing. A click starts the player, records the message id
        // as playing, marks the message listened and hides the dot.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread_voice).getVisibility());
        row.findViewById(R.id.iv_voice_bg).performClick();
        assertTrue(AudioPlayer.isPlaying);
        assertEquals(got.getMsgId(), chat.playingMessageId);
        assertTrue(got.isListened());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_unread_voice).getVisibility());
        // Stops the static player so that playback does not carry into the next test.
        AudioPlayer.player.stop();
    }

    @Test
    public void aFailedMessageIsSentAgainAfterTheConfirm() {
        ChatActivity chat = ChatJobsRun.chatFromContacts("13900000001", "小雅");
        String me = MesUser.getInstance().getUid();
        // The servant blocks the user so that the send fails and the row shows its status icon.
        servant.block(me, true);
        AppRun.type(chat, R.id.et_sendmessage, "还在吗");
        AppRun.click(chat, R.id.btn_send);
        EMMessage sent = chat.conversation.getLastMessage();
        assertTrue(AppRun.until(() -> sent.status == EMMessage.Status.FAIL, 5000));
        AppRun.run(100);
        View failIcon = row(chat, sent).findViewById(R.id.msg_status);
        assertEquals(View.VISIBLE, failIcon.getVisibility());

        // Unblocked before the retry, so the resend can succeed.
        servant.block(me, false);
        failIcon.performClick();
        // After the confirm, the same EMMessage object moves to SUCCESS, so the resend reuses the
        // failed message rather than adding a new one.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        AppRun.run(100);
        assertTrue(AppRun.until(() -> sent.status == EMMessage.Status.SUCCESS, 5000));
        assertNotNull(servant.await(m -> "还在吗".equals(OtherDevice.text(m)), 3000));
    }
}
