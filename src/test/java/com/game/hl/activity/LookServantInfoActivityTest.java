/*
 * Checks a servant's profile screen: the fields it shows, the voice clip, and buying a locked
 * photo. openFirstServant opens the profile of servant 2001 from the first head on the square and
 * waits until the servant data is loaded. LookServantEvaluateActivityTest reuses it. The activity
 * is built by the test from the intent the tap recorded, because Robolectric does not launch
 * started activities. Voice playback runs on ShadowMediaPlayer, which has to be told the clip's
 * duration before it can play it. The photo test tops up the balance and reads the photo list from
 * the server to check both the lock state and the charge.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.chat2.FindFragment;
import com.game.hl.data.MesUser;
import com.game.hl.entity.Photo;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A servant's profile, and her voice introduction. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class LookServantInfoActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // Drops the login left by an earlier test before the server starts.
        SignedInUser.reset();
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The seed user taps the first head on the square (小雅, 2001): her profile once it is in. */
    static LookServantInfoActivity openFirstServant() {
        FindFragment find = SignedInUser.find();
        // Clicks the head of the first cell on the square.
        SignedInUser.square(find).findViewById(R.id.grid_classify_userhead).performClick();
        // Returns the intent the click recorded within 2000 ms, or null; the test opens the
        // activity itself from it.
        Intent intent = AppRun.started(LookServantInfoActivity.class, 2000);
        assertNotNull("the head opened nothing", intent);
        assertEquals("2001", intent.getStringExtra("uid"));
        LookServantInfoActivity profile = AppRun.open(LookServantInfoActivity.class, intent);
        // servant is set once the profile has loaded; all field checks depend on it.
        assertTrue("no profile", AppRun.until(() -> profile.servant != null, 5000));
        return profile;
    }

    private static String text(LookServantInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Name, level, labels, signature, the album and video rows and the online state of the servant chosen. */
    @Test
    public void theProfileShowsTheServantChosen() {
        LookServantInfoActivity profile = openFirstServant();

        assertEquals("小雅", text(profile, R.id.find_info_title_name));
        assertEquals("小雅", text(profile, R.id.name_info));
        assertEquals("上海", text(profile, R.id.location_info));
        assertEquals("喜欢唱歌和旅行", text(profile, R.id.sign_info));
        // The level icon must be created from the resource at index 5 of the female level table.
        assertEquals(SystemConfigManager.level_female_img[5], shadowOf(
                ((ImageView) profile.findViewById(R.id.level_info_img)).getDrawable()).getCreatedFromResId());
        LinearLayout labels = (LinearLayout) profile.findViewById(R.id.label_layout);
        // Exactly two labels, in the order the server gives them.
        assertEquals(2, labels.getChildCount());
        assertEquals("温柔", ((TextView) labels.getChildAt(0).findViewById(R.id.item)).getText().toString());
        assertEquals("声音好听", ((TextView) labels.getChildAt(1).findViewById(R.id.item)).getText().toString());
        // The voice length is shown as seconds followed by a double quote.
        assertEquals("2\"", text(profile, R.id.iv_text));

        assertEquals(View.VISIBLE, profile.findViewById(R.id.photo_layout).getVisibility());
        // The album title carries the photo count, 3, and the third photo slot is clickable.
        assertTrue(profile.photoTitleView.getText().toString().contains("3"));
        assertTrue(profile.findViewById(R.id.photo_three).hasOnClickListeners());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.video_layout).getVisibility());
        assertTrue(profile.videoTitleView.getText().toString().contains("2"));
        assertTrue(profile.findViewById(R.id.video_two).hasOnClickListeners());
        // Only 2 videos, so the second slot is clickable and the third has no listener.
        assertFalse(profile.findViewById(R.id.video_three).hasOnClickListeners());
        // The status text is hidden when the servant is online and neither resting nor chatting.
        assertEquals("online (not resting, not chatting)", View.GONE,
                profile.findViewById(R.id.online_status_text_info).getVisibility());
    }

    /** The voice row plays the servant's clip; a second tap stops it, and a clip played to its end stops by itself. */
    @Test
    public void theVoiceRowPlaysTheClipAndStops() {
        LookServantInfoActivity profile = openFirstServant();
        String clip = profile.servant.show_voice;
        assertTrue(clip.startsWith(server.base() + "/files/"));
        // ShadowMediaPlayer plays only data sources registered first: a 2000 ms clip with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(2000, 0));

        AppRun.click(profile, R.id.find_info_voice);
        assertNotNull(profile.mediaPlayer);
        assertTrue(profile.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(clip), shadowOf(profile.mediaPlayer).getDataSource());

        // A tap while the clip plays stops it and releases the player, which puts the shadow in
        // END.
        AppRun.click(profile, R.id.find_info_voice);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(profile.mediaPlayer).getState());

        // A third tap starts a new player; the 2000 ms clip ends by itself within the 5000 ms
        // wait, and the screen then sets mediaPlayer to null.
        AppRun.click(profile, R.id.find_info_voice);
        assertTrue(profile.mediaPlayer.isPlaying());
        assertTrue("the clip did not end", AppRun.until(() -> profile.mediaPlayer == null, 5000));
        // After the clip ends, the voice icon is back to its first frame.
        assertEquals(R.drawable.sound_0_small, shadowOf(
                ((ImageView) profile.findViewById(R.id.iv_voice)).getDrawable()).getCreatedFromResId());
    }

    /**
     * With enough 真心 (a paid top-up), confirming the buy popup of a locked VIP photo
     * unlocks it: the photo then opens full screen, and it stays unlocked on the next visit.
     */
    @Test
    public void aVipPhotoBoughtWithEnoughBalanceOpensAndStaysUnlocked() {
        LookServantInfoActivity profile = openFirstServant();
        // The top-up brings the balance to 60.
        SignedInUser.topUp(server, "1"); // 60 真心
        // Reads the photo list from the server: the first photo is of type "2" and not yet seen,
        // so it is locked.
        Photo vip = LookServantInfoActivity.loadPhotos("2001").get(0);
        assertEquals("2", vip.getType());
        assertEquals("0", vip.getIsSee());

        AppRun.click(profile, R.id.photo_one);
        // A tap on a locked photo opens nothing within 200 ms and shows the buy popup instead.
        assertNull("opened while locked", AppRun.started(ShowBeautyActivity.class, 200));
        SignedInUser.popup().findViewById(R.id.buy_info_sure).performClick();

        // The purchase shows on the server as isSee "1" for that photo.
        assertTrue("not bought", AppRun.until(() -> "1".equals(LookServantInfoActivity.loadPhotos("2001").get(0).getIsSee()), 5000));
        // 60 - 40 = 20 is taken from the balance for the photo.
        assertEquals("40", MesUser.getInstance().getWealth());
        AppRun.click(profile, R.id.photo_one);
        Intent opened = AppRun.started(ShowBeautyActivity.class, 2000);
        assertNotNull("the bought photo did not open", opened);
        // The intent carries the Photo as a Serializable; only its image URL is compared.
        assertEquals(vip.getImgurl(), ((Photo) opened.getSerializableExtra("photo")).getImgurl());

        // A new instance from the same intent has to load the unlocked state from the server
        // again.
        LookServantInfoActivity again = AppRun.open(LookServantInfoActivity.class, profile.getIntent());
        assertTrue(AppRun.until(() -> again.servant != null, 5000));
        AppRun.click(again, R.id.photo_one);
        assertNotNull("locked again", AppRun.started(ShowBeautyActivity.class, 2000));
    }
}
