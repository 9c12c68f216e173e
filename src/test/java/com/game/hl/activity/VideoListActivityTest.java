/*
 * Tests the video list of the first servant's profile. openVideos taps the profile's more button,
 * checks that the started intent carries the servant's uid, opens VideoListActivity from it, and
 * waits for two grid cells with the spinner gone. firstOfType finds an adapter index by type; the
 * tests use type 1 for a free video and type 2 for a locked VIP one. tap clicks that cell's image.
 * One test plays a free video to its end; the other tops up, buys a locked video through the
 * popup, and checks it stays unlocked when the list is opened again.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.VideoView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.entity.Video;
import com.game.hl.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

/** A servant's videos, playing one, and unlocking a VIP one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class VideoListActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        SignedInUser.reset();
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the profile, "more" on the videos: the list the app opens, once the server's list is in. */
    private static VideoListActivity openVideos(LookServantInfoActivity profile) {
        AppRun.click(profile, R.id.video_more_btn);
        Intent intent = AppRun.started(VideoListActivity.class, 2000);
        assertNotNull("more opened nothing", intent);
        assertEquals("2001", intent.getStringExtra("uid"));
        VideoListActivity list = AppRun.open(VideoListActivity.class, intent);
        GridView grid = (GridView) list.findViewById(R.id.photo_list);
        // Waits until both cells are drawn and the ProgressHUD spinner has closed before any tap.
        assertTrue("no videos", AppRun.until(() -> grid.getChildCount() == 2 && !SignedInUser.busy(), 5000));
        return list;
    }

    private static int firstOfType(VideoListActivity list, String type) {
        for (int i = 0; i < list.gridAdapter.videos.size(); i++) {
            if (list.gridAdapter.videos.get(i).getType().equals(type)) {
                return i;
            }
        }
        // When the server's list has no video of the type, the test fails here and no index is
        // returned.
        throw new AssertionError("no video of type " + type);
    }

    private static void tap(VideoListActivity list, int position) {
        ((GridView) list.findViewById(R.id.photo_list)).getChildAt(position)
                .findViewById(R.id.girlinfo_video_img).performClick();
        // A short run lets the click's posted work happen before the caller looks for a started
        // screen.
        AppRun.run(50);
    }

    /** A free video of the list plays in PlayVideoActivity from the server's file, which closes at its end. */
    @Test
    public void aFreeVideoPlays() {
        VideoListActivity list = openVideos(LookServantInfoActivityTest.openFirstServant());
        Video free = list.gridAdapter.videos.get(firstOfType(list, "1"));

        tap(list, firstOfType(list, "1"));
        PlayVideoActivity player = AppRun.follow(PlayVideoActivity.class, 2000);

        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        // The URL points into the server's files path, so the player is given a file the server
        // serves.
        assertTrue(free.getVideo().startsWith(server.base() + "/files/"));
        assertEquals(free.getVideo(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Calling the completion listener by hand stands for the end of playback, and the player
        // finishes itself in response.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    /** With enough 真心, confirming the buy popup of a locked VIP video unlocks it: it plays, and stays unlocked. */
    @Test
    public void aVipVideoBoughtWithEnoughBalancePlaysAndStaysUnlocked() {
        LookServantInfoActivity profile = LookServantInfoActivityTest.openFirstServant();
        SignedInUser.topUp(server, "1"); // 60 真心
        VideoListActivity list = openVideos(profile);
        int vip = firstOfType(list, "2");
        // isSee "0" marks the VIP video as still locked before buying.
        assertEquals("0", list.gridAdapter.videos.get(vip).getIsSee());
        String url = list.gridAdapter.videos.get(vip).getVideo();

        tap(list, vip);
        // A 200 ms wait is enough to show no player opened; the tap brings up the buy popup.
        assertNull("played while locked", AppRun.started(PlayVideoActivity.class, 200));
        SignedInUser.popup().findViewById(R.id.buy_info_sure).performClick();
        assertTrue("not bought", AppRun.until(() -> "1".equals(list.gridAdapter.videos.get(vip).getIsSee()), 5000));
        // Wealth falls from 60 to 10, so unlocking this video cost 50.
        assertEquals("10", MesUser.getInstance().getWealth());

        tap(list, vip);
        Intent play = AppRun.started(PlayVideoActivity.class, 2000);
        assertNotNull("the bought video did not play", play);
        assertEquals(url, play.getStringExtra("url"));

        // A fresh list is fetched again, so a play here shows the unlock held beyond this
        // adapter's copy.
        VideoListActivity again = openVideos(profile);
        tap(again, firstOfType(again, "2"));
        assertNotNull("locked again", AppRun.started(PlayVideoActivity.class, 2000));
    }
}
