/*
 * Checks what the servant changes from her info page: nickname, head, location, album photos,
 * signature and online status. Each test drives the app screens, then reads her public profile
 * from the server as a customer would. info() logs her in and opens the info page, and stores the
 * main screen in main so tests can go back to the Me tab afterwards. profile() logs a customer in
 * on each call and returns the servant/info data. Each test resets app state before starting the
 * server and stops the server afterwards.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.entity.Photo;
import com.game.hl.manager.MainTabManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What a servant edits from her info page, and her status screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class ServantProfileJobsTest {
    private BackendServer server;

    @Before
    public void setUp() {
        ServantSession.reset();
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The servant's profile as other users see it. */
    private JsonObject profile() {
        // A null good id logs the customer in without a top-up, since only the profile is read.
        OtherDevice user = ServantSession.customer(server, null);
        return user.call("servant/info", "uid", ServantSession.SERVANT_UID).getAsJsonObject("data");
    }

    /** The servant's main screen, once she has logged in. */
    private MainActivity main;

    /** Logs the servant in and opens her info page from the Me tab. */
    private ServantInfoActivity info() {
        // main is assigned only here, so a test must call info() before it uses main.
        main = ServantSession.enter(ServantSession.SERVANT_TEL);
        return MeStage.fromMe(main, R.id.me_info_set, ServantInfoActivity.class);
    }

    @Test
    public void nicknameHeadAndLocationAreSaved() {
        // The seed head is read before any change, so the new upload can be told apart from it.
        String headBefore = profile().get("user_head").getAsString();
        ServantInfoActivity info = info();
        assertEquals("小雅", ((EditText) info.findViewById(R.id.me_info_name_edit)).getText().toString());

        AppRun.type(info, R.id.me_info_name_edit, "雅雅");
        AppRun.type(info, R.id.me_info_location_edit, "苏州");
        // Tapping the head opens an action sheet; after the album choice, MeStage.pickPicture
        // supplies the picture.
        AppRun.click(info, R.id.me_layout_head);
        MeStage.dialogClick(R.id.action_sheet_second);                     // from the album
        MeStage.pickPicture(info);
        // Saving asks for confirmation, and the page closes once the save is done; up to 10
        // seconds are allowed here.
        AppRun.click(info, R.id.me_sure);
        MeStage.dialogClick(R.id.sure_btn);
        assertTrue(AppRun.until(info::isFinishing, 10000));

        JsonObject after = profile();
        assertEquals("雅雅", after.get("user_nname").getAsString());
        assertEquals("苏州", after.get("location").getAsString());
        assertNotEquals(headBefore, after.get("user_head").getAsString());
        AppRun.back(main);                              // the Me tab shows the new name and loads the new head
        assertEquals("雅雅", MainTabManager.getInstance().getServantMeFragment().nameText.getText().toString());
        // The new head counts as loaded once the image loader's disk cache holds a file for its
        // URL.
        assertTrue(AppRun.until(() -> ImageLoader.getInstance().getDiskCache().get(after.get("user_head").getAsString()).exists(), 5000));
    }

    @Test
    public void aNormalAndAVipPhotoAreUploadedListedAndOneDeleted() {
        ServantInfoActivity info = info();
        AppRun.click(info, R.id.me_add_photo_text);
        ServantAddPhotoActivity album = AppRun.follow(ServantAddPhotoActivity.class, 2000);
        assertTrue(AppRun.until(() -> album.adapter.getCount() == 3, 5000));  // the seed album

        // The add button offers a normal or a VIP photo, and each pick appends one photo to the
        // grid.
        AppRun.click(album, R.id.servant_add_photo);
        AppRun.click(album, R.id.photo_add_normal);
        MeStage.dialogClick(R.id.action_sheet_second);
        MeStage.pickPicture(album);
        assertTrue(AppRun.until(() -> album.adapter.getCount() == 4, 5000));
        AppRun.click(album, R.id.servant_add_photo);
        AppRun.click(album, R.id.photo_add_vip);
        MeStage.dialogClick(R.id.action_sheet_second);
        MeStage.pickPicture(album);
        assertTrue(AppRun.until(() -> album.adapter.getCount() == 5, 5000));
        // The grid keeps upload order: index 3 is the normal photo (type 1) and index 4 is the VIP
        // one (type 2).
        assertEquals("1", ((Photo) album.adapter.getItem(3)).getType());
        assertEquals("2", ((Photo) album.adapter.getItem(4)).getType());
        JsonObject listed = profile();
        assertEquals(5, listed.getAsJsonArray("photos").size());
        // The server orders its list differently from the grid: its first entry is the VIP photo.
        assertEquals("2", listed.getAsJsonArray("photos").get(0).getAsJsonObject().get("type").getAsString());

        // a long press on the new normal photo asks first; confirming deletes it
        String deleted = ((Photo) album.adapter.getItem(3)).id;
        // The long press goes to the thumbnail inside the row view; AppRun.run(50) lets the
        // confirm dialog appear before it is clicked.
        album.adapter.getView(3, null, album.photoGrid).findViewById(R.id.girlinfo_humb_photo).performLongClick();
        AppRun.run(50);
        MeStage.dialogClick(R.id.sure_btn);
        assertTrue(AppRun.until(() -> album.adapter.getCount() == 4, 5000));
        // The deleted id must also be gone from the server's list, not just from the grid.
        for (JsonElement p : profile().getAsJsonArray("photos")) {
            assertNotEquals(deleted, p.getAsJsonObject().get("id").getAsString());
        }
        // A single key-down event is enough for the album to finish.
        album.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("the back key closes the album", album.isFinishing());
    }

    @Test
    public void theSignatureIsSavedAndStopsAt200Characters() {
        ServantInfoActivity info = info();
        AppRun.click(info, R.id.me_sign_text);
        ServantSignActivity sign = AppRun.follow(ServantSignActivity.class, 2000);
        EditText edit = (EditText) sign.findViewById(R.id.sign_text);
        assertEquals("喜欢唱歌和旅行", edit.getText().toString());

        // Two spaces count as empty, so the submit is refused with a toast.
        AppRun.type(sign, R.id.sign_text, "  ");
        AppRun.click(sign, R.id.sign_submit_btn);
        assertEquals("请填写个人简介", AppRun.toast());

        // Builds exactly 200 characters from two alternating ones, filling the limit.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            text.append(i % 2 == 0 ? '歌' : '旅');
        }
        AppRun.type(sign, R.id.sign_text, text.toString());
        edit.setSelection(200);
        // The append goes through the field's input limit, which drops the 201st character, so the
        // text and the 200/200 counter stay unchanged.
        edit.getText().append('多');                                          // typed past the limit
        assertEquals(text.toString(), edit.getText().toString());
        assertEquals("200/200", ((TextView) sign.findViewById(R.id.sign_textword_remind)).getText().toString());
        AppRun.click(sign, R.id.sign_submit_btn);
        assertTrue(AppRun.until(sign::isFinishing, 5000));
        // Saving must update both the server profile and the cached MesUser.
        assertEquals(text.toString(), profile().get("sign").getAsString());
        assertEquals(text.toString(), MesUser.getInstance().getSign());
    }

    @Test
    public void theStatusScreenSetsRestAndTheProfileShowsIt() {
        ServantInfoActivity info = info();
        AppRun.click(info, R.id.me_modify_onine_status_text);
        ChangeOnlineStatusActivity status = AppRun.follow(ChangeOnlineStatusActivity.class, 2000);
        // The status screen opens with normal status ticked.
        assertTrue(((CheckBox) status.findViewById(R.id.btnNormal)).isChecked());

        // Choosing rest saves at once and closes the screen; rest is stored as "1" both locally
        // and on the server.
        AppRun.click(status, R.id.layout_wait);
        assertTrue(AppRun.until(status::isFinishing, 5000));
        assertEquals("1", MesUser.getInstance().getOnline_status());
        assertEquals("1", profile().get("online_state").getAsString());
        // Closing the info page and going back from main brings up the Me tab, which shows the new
        // status icon.
        AppRun.click(info, R.id.back_btn);
        AppRun.back(main);                              // the Me tab shows the rest icon
        ImageView icon = MainTabManager.getInstance().getServantMeFragment().onlineStatusImage;
        assertEquals(View.VISIBLE, icon.getVisibility());
        // getCreatedFromResId tells which drawable the icon was set from.
        assertEquals(R.drawable.me_screen_state_rest, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Opened directly with an empty intent, the screen reads the saved status, so rest is now
        // ticked.
        ChangeOnlineStatusActivity again = AppRun.open(ChangeOnlineStatusActivity.class, new android.content.Intent());
        assertTrue(((CheckBox) again.findViewById(R.id.btnWait)).isChecked());
        // Choosing chat stores status "3" on the server.
        AppRun.click(again, R.id.layout_chat);
        assertTrue(AppRun.until(again::isFinishing, 5000));
        assertEquals("3", profile().get("online_state").getAsString());
    }
}
