/*
 * Runs the chat client under Robolectric against a local HttpServer from AppRun.relay, which
 * receives the token each account logs in with. Each test logs accounts in and out one at a time
 * on the shared EMChatManager singleton and waits on CountDownLatches for the asynchronous
 * callbacks. A listener records received messages and requires them to arrive on the main looper.
 * The waits idle that looper by hand so posted callbacks run. The server is rebuilt for every
 * test, and teardown logs out and clears settings.
 */
package com.easemob.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.game.hl.AppRun;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Two accounts chat through the IM stand-in and its relay (a bare HttpServer with ImRelay). */
@RunWith(RobolectricTestRunner.class)
public class EMChatManagerTest {
    /**
     * Account names, also the keys of the tokens map passed to the relay.
     */
    private static final String ALICE = "1001";
    private static final String BOB = "1002";

    private HttpServer server;
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final List<EMNotifierEvent> events = new ArrayList<EMNotifierEvent>();
    /**
     * Records every event; the thread assertion fails inside the callback if an event is delivered
     * off the main looper.
     */
    private final EMEventListener listener = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            events.add(event);
        }
    };

    @Before
    public void startRelay() throws IOException {
        tokens.put(ALICE, "token-a");
        tokens.put(BOB, "token-b");
        // Each test gets a fresh relay built from these two account tokens.
        server = AppRun.relay(tokens);
    }

    @After
    public void stopRelay() {
        // The chat manager is a singleton that outlives the test, so teardown unregisters and logs
        // out. The two system properties are cleared so neither carries into the next test.
        EMChatManager.getInstance().unregisterEventListener(listener);
        EMChatManager.getInstance().logout();
        server.stop(0);
        System.clearProperty("hl.server");
        System.clearProperty("hl.im.poll");
    }

    @Test
    public void textImageAndVoiceReachTheOtherAccount() throws Exception {
        EMChatManager chat = EMChatManager.getInstance();
        login(ALICE, "token-a");
        // randomBytes seeds with the size, so the contents repeat between runs and the received
        // files can be compared byte for byte.
        byte[] picture = randomBytes(5000);
        byte[] voice = randomBytes(3000);
        File pictureFile = write("photo.jpg", picture);
        File voiceFile = write("talk.amr", voice);

        EMMessage text = EMMessage.createSendMessage(EMMessage.Type.TXT);
        text.addBody(new TextMessageBody("hello Bob"));
        text.setReceipt(BOB);
        // These custom attributes ride along with the text and are checked on Bob's side.
        text.setAttribute("type", 6);
        text.setAttribute("name", "Alice");
        EMMessage image = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        image.addBody(new ImageMessageBody(pictureFile));
        image.setReceipt(BOB);
        EMMessage sound = EMMessage.createSendMessage(EMMessage.Type.VOICE);
        // The 4 is read back later as the received voice body's length.
        sound.addBody(new VoiceMessageBody(voiceFile, 4));
        sound.setReceipt(BOB);
        // Only the text is added to the local conversation by hand; the test expects the
        // conversation to hold exactly three messages once all three sends finish.
        chat.getConversation(BOB).addMessage(text);
        // One count per send. Callback counts down on success or error alike, and failures tells
        // the two apart.
        CountDownLatch sent = new CountDownLatch(3);
        AtomicInteger failures = new AtomicInteger();
        for (EMMessage m : new EMMessage[] {text, image, sound}) {
            chat.sendMessage(m, new Callback(sent, failures));
        }
        assertTrue(sent.await(10, TimeUnit.SECONDS));
        assertEquals(0, failures.get());
        // Only the image's status is checked directly; failures being 0 covers the other two
        // sends.
        assertEquals(EMMessage.Status.SUCCESS, image.status);
        assertEquals(3, chat.getConversation(BOB).getAllMsgCount());
        // Only one account is logged in at a time, so Alice leaves before Bob picks up the
        // messages.
        chat.logout();

        login(BOB, "token-b");
        // Listens only for new-message events, which are expected in send order: text, image,
        // voice.
        chat.registerEventListener(listener, new EMNotifierEvent.Event[] {EMNotifierEvent.Event.EventNewMessage});
        awaitEvents(3);

        EMMessage gotText = (EMMessage) events.get(0).getData();
        assertEquals(EMNotifierEvent.Event.EventNewMessage, events.get(0).getEvent());
        assertEquals(ALICE, gotText.getFrom());
        assertEquals(EMMessage.Direct.RECEIVE, gotText.direct);
        assertEquals("hello Bob", ((TextMessageBody) gotText.getBody()).getMessage());
        assertEquals(6, gotText.getIntAttribute("type", -1));
        assertEquals("Alice", gotText.getStringAttribute("name", ""));

        EMMessage gotImage = (EMMessage) events.get(1).getData();
        ImageMessageBody imageBody = (ImageMessageBody) gotImage.getBody();
        assertEquals(EMMessage.Status.SUCCESS, gotImage.status);
        // The image arrives as a file at its local URL, and its bytes must match the sent picture
        // exactly.
        assertArrayEquals(picture, Files.readAllBytes(new File(imageBody.getLocalUrl()).toPath()));

        EMMessage gotVoice = (EMMessage) events.get(2).getData();
        VoiceMessageBody voiceBody = (VoiceMessageBody) gotVoice.getBody();
        assertEquals(4, voiceBody.getLength());
        assertArrayEquals(voice, Files.readAllBytes(new File(voiceBody.getLocalUrl()).toPath()));

        EMConversation withAlice = chat.getConversation(ALICE);
        assertEquals(3, withAlice.getMsgCount());
        // All three count as unread, since nothing has marked them read.
        assertEquals(3, withAlice.getUnreadMsgCount());

        // kept on the device: after logging in again the conversation is read back
        chat.logout();
        login(BOB, "token-b");
        EMConversation stored = chat.getConversation(ALICE);
        // After a fresh login the messages must be read back from storage, with the image at index
        // 1 between the text and the voice.
        assertEquals(3, stored.getAllMsgCount());
        assertEquals(gotImage.getMsgId(), stored.getMessage(1).getMsgId());
        assertNotNull(chat.getMessage(gotVoice.getMsgId()));
    }

    @Test
    public void blockedSenderIsNotDelivered() throws Exception {
        EMChatManager chat = EMChatManager.getInstance();
        login(BOB, "token-b");
        // Bob blocks Alice before she sends anything.
        EMContactManager.getInstance().addUserToBlackList(ALICE, false);
        assertEquals(1, EMContactManager.getInstance().getBlackListUsernames().size());
        chat.logout();

        login(ALICE, "token-a");
        EMMessage text = EMMessage.createSendMessage(EMMessage.Type.TXT);
        text.addBody(new TextMessageBody("are you there?"));
        text.setReceipt(BOB);
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger failures = new AtomicInteger();
        chat.sendMessage(text, new Callback(done, failures));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // A send to an account that blocks the sender is expected to fail through onError and
        // leave the message in FAIL state.
        assertEquals(1, failures.get());
        assertEquals(EMMessage.Status.FAIL, text.status);
        chat.logout();

        login(BOB, "token-b");
        chat.registerEventListener(listener);
        // About half a second of looper idling gives a wrongly delivered message time to arrive
        // before the test asserts that none did.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, events.size());
        assertEquals(0, chat.getConversation(ALICE).getAllMsgCount());
    }

    @Test
    public void loginFailsForAnAccountTheBackendDoesNotKnow() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger code = new AtomicInteger();
        // The relay's map holds a different token for Alice, so this login must be refused.
        EMChatManager.getInstance().login(ALICE, "stale-token", new EMCallBack() {
            @Override
            public void onSuccess() {
                // Success also releases the latch, leaving code at 0, so the 401 check fails
                // instead of the wait timing out.
                done.countDown();
            }

            @Override
            public void onError(int c, String message) {
                code.set(c);
                done.countDown();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // 401 is the HTTP Unauthorized status.
        assertEquals(401, code.get());
        assertTrue(!EMChat.getInstance().isLoggedIn());
    }

    /**
     * Waits up to 10 seconds for the login callback, then requires no error and a logged-in state.
     */
    private void login(String user, String token) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger failures = new AtomicInteger();
        EMChatManager.getInstance().login(user, token, new Callback(done, failures));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(0, failures.get());
        assertTrue(EMChat.getInstance().isLoggedIn());
    }

    /**
     * Polls every 20 ms for up to 10 seconds and idles the main looper each round so posted events
     * reach the listener. The assertion requires the exact count, so extra events fail too.
     */
    private void awaitEvents(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, events.size());
    }

    private static byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        // Seeding with n gives the same bytes for a given size on every run.
        new Random(n).nextBytes(bytes);
        return bytes;
    }

    private static File write(String name, byte[] bytes) throws IOException {
        // Files go in the cache directory of the Robolectric application.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    /**
     * Shared callback: every outcome counts the latch down once, and errors also increment
     * failures.
     */
    private static final class Callback implements EMCallBack {
        private final CountDownLatch done;
        private final AtomicInteger failures;

        Callback(CountDownLatch done, AtomicInteger failures) {
            this.done = done;
            this.failures = failures;
        }

        @Override
        public void onSuccess() {
            done.countDown();
        }

        @Override
        public void onError(int code, String message) {
            failures.incrementAndGet();
            done.countDown();
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    }
}
