package com.game.hl.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.game.hl.AppConstants;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ConfigResp;
import com.game.hl.entity.reponseBean.ContactListResp;
import com.game.hl.entity.reponseBean.GetUserInfoResp;
import com.game.hl.entity.reponseBean.LoginResp;
import com.game.hl.entity.reponseBean.SendGiftResp;
import com.game.hl.entity.reponseBean.ServantInfoResp;
import com.game.hl.entity.reponseBean.ServantSquareResp;
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.entity.reponseBean.VisitorResp;
import com.game.hl.entity.requestBean.BaseRequestBean;
import com.game.hl.entity.requestBean.ConfigReq;
import com.game.hl.entity.requestBean.ContactListReq;
import com.game.hl.entity.requestBean.GetUserInfoReq;
import com.game.hl.entity.requestBean.LoginReq;
import com.game.hl.entity.requestBean.SendGiftReq;
import com.game.hl.entity.requestBean.ServantInfoReq;
import com.game.hl.entity.requestBean.ServantSquareReq;
import com.game.hl.entity.requestBean.UpdateUserInfoReq;
import com.game.hl.entity.requestBean.VisitorReq;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.utils.PrefUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The app's own requests (MesDataManager, MesHandler, the beans) answered by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MesDataManagerServerTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        // Each test gets its own server, whose `base()` address is the one the requests are sent
        // to.
        server = BackendServer.start(0);
        System.setProperty("hl.server", server.base());
        app = RuntimeEnvironment.getApplication();
        PrefUtils.init(app);
        // Gives every request the same device id.
        AppConstants.deviceId = "robolectric-device";
    }

    @After
    public void tearDown() {
        System.clearProperty("hl.server");
        server.stop();
    }

    /** What SplashActivity and LoginActivity ask first: config, a visitor account, contacts, a login, the profile. */
    @Test
    public void theSplashAndLoginRequestsGetTheServersData() throws Exception {
        ConfigResp config = request(new ConfigReq("1", "0", "0"), ConfigResp.class);
        assertEquals("200", config.code);
        assertFalse(config.data.prop.isEmpty());
        assertFalse(config.data.label.isEmpty());
        assertFalse(config.data.good.isEmpty());
        // The user-agreement address from the config must be served and must hold an HTML page.
        try (InputStream in = new URL(config.data.hlgl_user).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<html>"));
        }

        VisitorResp visitor = request(new VisitorReq(), VisitorResp.class);
        assertEquals("200", visitor.code);
        // A visitor account comes back as new, with state "2".
        assertEquals("1", visitor.data.is_new);
        assertEquals("2", visitor.data.state);
        MesUser.getInstance().setUid(visitor.data.uid);
        MesUser.getInstance().setToken(visitor.data.token);
        // A brand-new visitor has no contacts, so the answer's `data` is null rather than an empty
        // list.
        ContactListResp contacts = request(new ContactListReq("1", "1000"), ContactListResp.class);
        assertEquals("200", contacts.code);
        assertNull(contacts.data);

        LoginResp login = request(new LoginReq("13800000001", "123456"), LoginResp.class);
        assertEquals("200", login.code);
        // This number logs in as a type "2" account, and its profile is then read with the
        // servant-info request.
        assertEquals("2", login.data.user_type);
        MesUser.getInstance().setUid(login.data.uid);
        MesUser.getInstance().setToken(login.data.token);
        ServantInfoResp info = request(new ServantInfoReq(login.data.uid), ServantInfoResp.class);
        assertEquals("200", info.code);
        assertEquals("小雅", info.data.user_nname);
        assertEquals(3, info.data.photos.size());
        assertTrue(info.data.photos.get(0).imgurl.startsWith(server.base() + "/files/"));

        ServantSquareResp square = request(new ServantSquareReq("2"), ServantSquareResp.class);
        assertEquals("200", square.code);
        assertFalse(square.data.classifyList.get(0).servantList.isEmpty());
        assertFalse(square.data.banner.adList.isEmpty());
    }

    /** A new head is uploaded (multipart) and served back; a gift beyond the balance is refused; an old token is 401. */
    @Test
    public void uploadsAreServedBackAndRulesAnswerWithTheirCodes() throws Exception {
        VisitorResp visitor = request(new VisitorReq(), VisitorResp.class);
        MesUser.getInstance().setUid(visitor.data.uid);
        MesUser.getInstance().setToken(visitor.data.token);

        // The upload must not alter these bytes, since the download below is compared with them
        // byte for byte.
        byte[] head = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
        File file = File.createTempFile("head", ".png");
        Files.write(file.toPath(), head);
        // Only the nickname and the head file are set; every null argument is left out of the
        // update.
        UpdateUserInfoResp updated = request(new UpdateUserInfoReq("阿飞", null, null, null, null, null, file, null, null),
                UpdateUserInfoResp.class);
        assertEquals("200", updated.code);
        try (InputStream in = new URL(updated.data.user_head).openStream()) {
            assertArrayEquals(head, in.readAllBytes());
        }
        GetUserInfoResp me = request(new GetUserInfoReq(visitor.data.uid), GetUserInfoResp.class);
        assertEquals("阿飞", me.data.user_nname);
        // The fresh visitor has a wealth of "0", so the gift below is over the balance and is
        // answered with 400 and a message.
        assertEquals("0", me.data.wealth);

        SendGiftResp gift = request(new SendGiftReq("2001", "11"), SendGiftResp.class);
        assertEquals("400", gift.code);
        assertFalse(gift.msg.isEmpty());

        request(new LoginReq("13900000001", "123456"), LoginResp.class);
        LoginResp again = request(new LoginReq("13900000001", "123456"), LoginResp.class);
        assertEquals("200", again.code);
        MesUser.getInstance().setUid(again.data.uid);
        // A token the server never issued must be answered with 401.
        MesUser.getInstance().setToken("an-old-token");
        assertEquals("401", request(new GetUserInfoReq(again.data.uid), GetUserInfoResp.class).code);
    }

    private <T> T request(BaseRequestBean bean, Class<T> type) {
        // One-element arrays let the anonymous listener hand its result back to this method.
        final Object[] got = new Object[1];
        final boolean[] done = new boolean[1];
        MesDataManager.getInstance().requestData(app, bean, type, new IBeanTaskListener() {
            @Override
            public void onFinish(BaseResponseBean obj) {
                got[0] = obj;
                done[0] = true;
            }

            @Override
            public void onFailure(JSONObject obj) {
                // A failure ends the wait without storing an answer, so the null check below fails
                // and names the `faceId`.
                done[0] = true;
            }
        });
        // Up to 400 rounds of idling the main looper and then sleeping 10 ms, which is about 4 s.
        // Callbacks posted to the main looper only run when it is idled.
        for (int i = 0; i < 400 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer to " + bean.faceId, done[0]);
        assertNotNull("failure on " + bean.faceId, got[0]);
        return type.cast(got[0]);
    }
}
