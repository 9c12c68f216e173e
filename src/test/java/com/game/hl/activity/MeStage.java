package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.game.hl.AppRun;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MainTabManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;
import com.game.hl.view.ZCrop.ZCropImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test support for the "me" jobs: the app from its start (SplashActivity of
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

    /** Taps the Me tab; the page on screen (MeFragment, or ServantMeFragment for a servant). */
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

    /**
     * The picture the screen asked for: the gallery (ACTION_PICK) answers with a new PNG, or the
     * camera app (ACTION_IMAGE_CAPTURE) writes it to the file it was given; then the crop screen
     * the app opens with it shows and crops it, and its result goes back to the screen.
     */
    public static void pickPicture(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File picture = picture(300, 450);
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(pick.getAction())) {
            try {
                Files.copy(picture.toPath(), Paths.get(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            shadow.receiveResult(pick, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
        Intent cropIntent = shadow.getNextStartedActivityForResult().intent;
        ZCropImageActivity crop = AppRun.open(ZCropImageActivity.class, cropIntent);
        assertNotNull(((ImageView) ((ViewGroup) crop.findViewById(R.id.cropImageView)).getChildAt(0)).getDrawable());
        AppRun.click(crop, R.id.title_next);
        assertTrue(AppRun.until(crop::isFinishing, 5000));
        shadow.receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Logs in with tel/pwd and opens the screen of type that row id of the Me tab starts. */
    public static <T extends Activity> T fromMe(String tel, String pwd, int id, Class<T> type) {
        return fromMe(logIn(tel, pwd), id, type);
    }

    /** Taps the Me tab, then its row id; opens the screen of type the tap starts. */
    public static <T extends Activity> T fromMe(MainActivity main, int id, Class<T> type) {
        return row(me(main), id, type);
    }
}
