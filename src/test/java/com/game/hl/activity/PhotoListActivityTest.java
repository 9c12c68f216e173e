/*
 * Tests a servant's album, PhotoListActivity, reached from the first servant's profile, and
 * ShowBeautyActivity, which shows photos full screen. The static helpers open the album, tap a
 * cell and find the first photo of a type, and are package-visible so other tests can reuse them.
 * The tests treat type "1" as a free photo and type "2" as a locked VIP photo whose isSee is "0".
 * The first test checks that the full-screen pager leaves out the locked photo and counts its
 * pages. The second checks that buying the locked photo with too little 真心 ends at the top-up
 * screen.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.entity.Photo;
import com.game.hl.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A servant's album and its photos full screen; a VIP photo bought with too little 真心. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class PhotoListActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // Shared signed-in state is reset before each test's server starts.
        SignedInUser.reset();
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The seed user opens 小雅's profile and taps "more" on her album: the album once it is in. */
    static PhotoListActivity openAlbum() {
        LookServantInfoActivity profile = LookServantInfoActivityTest.openFirstServant();
        AppRun.click(profile, R.id.photo_more_btn);
        Intent intent = AppRun.started(PhotoListActivity.class, 2000);
        // started returns null when nothing was started within 2 seconds.
        assertNotNull("more opened nothing", intent);
        PhotoListActivity album = AppRun.open(PhotoListActivity.class, intent);
        GridView grid = (GridView) album.findViewById(R.id.photo_list);
        // Waits until the grid holds all three cells and no request is pending, so the helpers
        // below can rely on laid-out children.
        assertTrue("no photos", AppRun.until(() -> grid.getChildCount() == 3 && !SignedInUser.busy(), 5000));
        return album;
    }

    /** The album's cell at position (its photo: album.photoAdapter.photos.get(position)). */
    static void tap(PhotoListActivity album, int position) {
        GridView grid = (GridView) album.findViewById(R.id.photo_list);
        // getChildAt treats the position as a child index, which matches the adapter position only
        // while all cells are laid out and the grid is not scrolled.
        grid.getChildAt(position).findViewById(R.id.girlinfo_humb_photo).performClick();
        // Gives the click's follow-up work 50 ms to run.
        AppRun.run(50);
    }

    /**
     * Scans in adapter order and returns the first index whose type matches; if none matches it
     * throws AssertionError, so the test fails naming the missing type.
     */
    static int firstOfType(PhotoListActivity album, String type) {
        for (int i = 0; i < album.photoAdapter.photos.size(); i++) {
            if (album.photoAdapter.photos.get(i).getType().equals(type)) {
                return i;
            }
        }
        throw new AssertionError("no photo of type " + type);
    }

    /** A free photo opens full screen among the photos the user may see (the locked VIP one is left out); swiping counts "n/size". */
    @Test
    public void theAlbumOpensPhotosFullScreenWithoutTheLockedOnes() {
        PhotoListActivity album = openAlbum();
        int free = firstOfType(album, "1");
        Photo tapped = album.photoAdapter.photos.get(free);
        Photo locked = album.photoAdapter.photos.get(firstOfType(album, "2"));
        // isSee "0" means the user has not unlocked this photo.
        assertEquals("0", locked.getIsSee());

        tap(album, free);
        ShowBeautyActivity full = AppRun.follow(ShowBeautyActivity.class, 2000);

        ViewPager pager = (ViewPager) full.findViewById(R.id.picture_view_pager);
        // Three album photos minus the one locked photo leaves 2 pages.
        assertEquals(2, pager.getAdapter().getCount());
        for (Photo p : full.photoList) {
            // Photos are compared by image URL, so a copy of the locked photo would be caught as
            // well.
            assertTrue(!p.getImgurl().equals(locked.getImgurl()));
        }
        TextView title = (TextView) full.findViewById(R.id.title_actionbar);
        // The pager opens on the tapped photo, whose index in this shorter list may differ from
        // its album index.
        int shown = pager.getCurrentItem();
        assertEquals(tapped.getImgurl(), full.photoList.get(shown).getImgurl());
        // The title counts from 1: page 0 reads "1/2".
        assertEquals((shown + 1) + "/2", title.getText().toString());
        // 1 - shown swaps between the two pages, 0 to 1 or 1 to 0, so the new title is 2 - shown;
        // starting from 0 it reads "2/2".
        pager.setCurrentItem(1 - shown);
        AppRun.run(100);
        assertEquals((2 - shown) + "/2", title.getText().toString());
    }

    /** Buying a VIP photo with too little 真心: the server refuses and the app offers the top-up screen. */
    @Test
    public void tooLittleBalanceOffersTheTopUp() {
        PhotoListActivity album = openAlbum();
        tap(album, firstOfType(album, "2"));
        // A locked photo opens the buy popup instead of the full-screen view.
        assertTrue(album.popupShowing);
        SignedInUser.popup().findViewById(R.id.buy_info_sure).performClick();

        // The prompt comes only after the server's refusal, so this waits up to 5 seconds.
        assertTrue("no prompt", AppRun.until(() -> SignedInUser.prompt() != null, 5000));
        Dialog prompt = SignedInUser.prompt();
        // After the refusal the photo is still locked.
        assertEquals("0", album.photoAdapter.photos.get(firstOfType(album, "2")).getIsSee());
        prompt.findViewById(R.id.sure_btn).performClick();
        Intent wallet = AppRun.started(RechargeMoneyActivity.class, 2000);
        assertNotNull("no top-up screen", wallet);
        // The label extra tells the top-up screen it was opened from the album list.
        assertEquals("相册列表", wallet.getStringExtra("label"));
    }
}
