/*
 * Drives the report button of the full-screen photo view: it opens an album through
 * PhotoListActivityTest's helpers, follows the tap into ShowBeautyActivity, confirms the
 * PromptDialog and checks the toast. setUp clears leftover singleton state and starts a server for
 * each test, and tearDown stops it, so no test sees another's backend.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.view.normal.PromptDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Reporting a photo shown full screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class ShowBeautyActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // Clears the logged-in user and the config's props an earlier test left, so the login
        // inside openAlbum starts from nothing.
        SignedInUser.reset();
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** "Report" asks for confirmation, then only says it is done (nothing is sent). */
    @Test
    public void reportingAPhotoConfirmsWithAToast() {
        PhotoListActivity album = PhotoListActivityTest.openAlbum();
        PhotoListActivityTest.tap(album, PhotoListActivityTest.firstOfType(album, "1"));
        ShowBeautyActivity full = AppRun.follow(ShowBeautyActivity.class, 2000);

        AppRun.click(full, R.id.report_btn);
        PromptDialog confirm = SignedInUser.prompt();
        assertNotNull("no confirmation", confirm);
        assertEquals("确认举报用户！", ((TextView) confirm.findViewById(R.id.content_tv)).getText().toString());
        // Set only once the dialog is up, so anything the confirm sends finds no server, and the
        // success toast below cannot come from a server answer.
        System.setProperty("hl.server", "http://127.0.0.1:9"); // the report needs no server
        confirm.findViewById(R.id.sure_btn).performClick();
        AppRun.run(100);

        assertTrue(!confirm.isShowing());
        assertEquals("举报成功", AppRun.toast());
        // Reporting leaves the photo screen open.
        assertTrue(!full.isFinishing());
    }
}
