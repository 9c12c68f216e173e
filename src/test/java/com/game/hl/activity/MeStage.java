package com.game.hl.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.game.hl.AppRun;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MainTabManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test support for the "me" jobs (issue 16, jobs 61-81): the app from its start (SplashActivity of
 * a fresh install, the intro, FirstActivity) into MainActivity, logged in with a phone or as the
 * device's guest, and the rows of the Me tab.
 */
public final class MeStage {
    private MeStage() {
    }

    /** Forgets what an earlier test of the sandbox left: the login (the app's own logout steps) and the tabs. */
    public static void reset() {
        CommonUtils.clearUserSession();
        MesMsgManager.getInstance().logOut();
        MainTabManager.getInstance().clear();
    }

    /**
     * SplashActivity up to FirstActivity: on a fresh install through the intro (its skip opens
     * First); later, after a logout, the splash opens First itself.
     */
    public static FirstActivity first() {
        PrefUtils.putBoolean("guide_find_servant", true);   // the feature tour was taken before
        AppRun.open(SplashActivity.class, new Intent());
        Intent[] next = new Intent[1];
        AppRun.until(() -> {
            Intent i;
            while (next[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                String name = i.getComponent() == null ? "" : i.getComponent().getClassName();
                if (name.equals(VideoShowActivity.class.getName()) || name.equals(FirstActivity.class.getName())) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        }, 10000);
        if (next[0] == null) {
            throw new AssertionError("the splash went neither to the intro nor to FirstActivity");
        }
        if (next[0].getComponent().getClassName().equals(FirstActivity.class.getName())) {
            return AppRun.open(FirstActivity.class, next[0]);
        }
        VideoShowActivity intro = AppRun.open(VideoShowActivity.class, next[0]);
        AppRun.click(intro, R.id.skip_img);
        return AppRun.follow(FirstActivity.class, 2000);
    }

    /** From the start: First -> Login with tel/pwd -> MainActivity. */
    public static MainActivity logIn(String tel, String pwd) {
        FirstActivity first = first();
        AppRun.click(first, R.id.first_login_btn);
        LoginActivity login = AppRun.follow(LoginActivity.class, 2000);
        AppRun.type(login, R.id.login_phone_num_text, tel);
        AppRun.type(login, R.id.login_passwd_text, pwd);
        AppRun.click(login, R.id.login_login_button);
        Intent started = AppRun.started(MainActivity.class, 15000);
        if (started == null) {
            throw new AssertionError("the login did not reach MainActivity: " + AppRun.toast());
        }
        MainActivity main = AppRun.open(MainActivity.class, started);
        AppRun.until(() -> MesUser.getInstance().getUser_nname() != null
                && !MesUser.getInstance().getUser_nname().isEmpty(), 5000);
        return main;
    }

    /**
     * From the start as the device's guest: First -> "start chat" -> the feature tour, whose end
     * opens MainActivity (isfirstRegister); the tour's ten slides are not stepped through.
     */
    public static MainActivity guest() {
        FirstActivity first = first();
        AppRun.click(first, R.id.first_startchat_btn);
        Intent tour = AppRun.started(VoiceGuideActivity.class, 15000);
        if (tour == null) {
            throw new AssertionError("the tour was not started: " + AppRun.toast());
        }
        Intent main = new Intent(first, MainActivity.class);
        main.putExtra("isfirstRegister", tour.getBooleanExtra("isfirstRegister", false));
        return AppRun.open(MainActivity.class, main);
    }

    /** Taps the Me tab; the page on screen (MeFragment, or MeFragment2 for a servant). */
    public static Fragment me(MainActivity main) {
        ((RadioButton) main.findViewById(R.id.main_me_Btn)).performClick();
        AppRun.run(100);
        MainTabManager tabs = MainTabManager.getInstance();
        return "2".equals(MesUser.getInstance().getIsUserUi()) ? tabs.getServantMeFragment() : tabs.getmeFragment();
    }

    /** Taps row id of the Me page and opens the screen of type that the tap starts. */
    public static <T extends Activity> T row(Fragment me, int id, Class<T> type) {
        me.getView().findViewById(id).performClick();
        return AppRun.follow(type, 5000);
    }

    /**
     * Another device of an account: its calls to the backend stand-in and its IM relay, over HTTP.
     * A login issues a new token, so the app logged in as the same account loses its session.
     */
    public static final class Device {
        public final String uid;
        private final String base;
        private final String token;

        private Device(String base, String uid, String token) {
            this.base = base;
            this.uid = uid;
            this.token = token;
        }

        /** Logs in with tel/pwd (user/login) as that device's app does. */
        public static Device logIn(String base, String tel, String pwd) {
            JsonObject data = call(base, null, null, "user/login", "tel", tel, "pwd", pwd).getAsJsonObject("data");
            return new Device(base, data.get("uid").getAsString(), data.get("token").getAsString());
        }

        /** The code of the server's answer to a login with tel/pwd. */
        public static String logInCode(String base, String tel, String pwd) {
            return call(base, null, null, "user/login", "tel", tel, "pwd", pwd).get("code").getAsString();
        }

        /** One call of this account; the whole answer. */
        public JsonObject api(String faceId, String... params) {
            return call(base, uid, token, faceId, params);
        }

        /** Sends a text message to "to" through the IM relay, with the sender's name attribute. */
        public void sendText(String to, String name, String text) {
            JsonObject message = new JsonObject();
            message.addProperty("msgId", UUID.randomUUID().toString());
            message.addProperty("type", "TXT");
            message.addProperty("chatType", "Chat");
            message.addProperty("time", System.currentTimeMillis());
            JsonObject attrs = new JsonObject();
            attrs.addProperty("name", name);
            attrs.addProperty("type", 0);
            message.add("attributes", attrs);
            JsonObject body = new JsonObject();
            body.addProperty("message", text);
            message.add("body", body);
            post(base + "/im/send", null, null, "user", uid, "password", token, "to", to, "message", message.toString());
        }

        private static JsonObject call(String base, String uid, String token, String faceId, String... params) {
            return JsonParser.parseString(post(base + "/api2/c/" + faceId, uid, token, params)).getAsJsonObject();
        }

        private static String post(String url, String uid, String token, String... params) {
            try {
                StringBuilder form = new StringBuilder();
                for (int i = 0; i + 1 < params.length; i += 2) {
                    form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(params[i], "UTF-8"))
                            .append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                if (uid != null) {
                    conn.setRequestProperty("uid", uid);
                    conn.setRequestProperty("token", token);
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the view id on the dialog shown last, then runs the looper. */
    public static void dialogClick(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog on screen");
        }
        dialog.findViewById(id).performClick();
        AppRun.run(50);
    }

    /** A PNG file of width x height on disk, as a picture in the gallery. */
    public static File picture(int width, int height) {
        try {
            File file = File.createTempFile("gallery", ".png");
            file.deleteOnExit();
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            ImageIO.write(image, "png", file);
            return file;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in with tel/pwd and opens the screen of type that row id of the Me tab starts. */
    public static <T extends Activity> T fromMe(String tel, String pwd, int id, Class<T> type) {
        return row(me(logIn(tel, pwd)), id, type);
    }
}
