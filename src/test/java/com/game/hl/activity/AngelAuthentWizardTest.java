/*
 * Drives the angel authentication wizard under Robolectric for a session entered through
 * ServantSession, building the hub directly and clicking into each step. Each screen the app
 * starts is opened from its start intent by next. The screen underneath is paused first and
 * resumed once the step finishes, which is when the hub and the auth-info step redraw their status
 * texts. A backend from AppRun runs for each test and is stopped afterwards. One test fills the
 * auth-info and base-info steps and checks that drafts come back in fresh activity instances; the
 * other checks that confirming the give-up prompt discards unsaved edits.
 */
package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The step-by-step authentication wizard, whose steps keep drafts on the phone. Nothing in
 * the app opens its hub (AngelAuthentActivity), so the test opens it itself, for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class AngelAuthentWizardTest {
    /**
     * Started in setUp and stopped in tearDown, so each test talks to a server of its own.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Clears ServantSession before each test so a session entered by an earlier test does not
        // carry over.
        ServantSession.reset();
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the screen the app started with screen's last intent, as a controller to pause and resume it. */
    private static <T extends android.app.Activity> ActivityController<T> next(Class<T> type) {
        // Robolectric records started activities but does not launch them, so the start intent is
        // fetched (with a limit of 2000) and replayed to build and set up the activity; a null
        // intent fails the test here.
        Intent intent = AppRun.started(type, 2000);
        assertTrue(type.getSimpleName() + " was not started", intent != null);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** From the auth-info step, its head screen with a photo picked from the album (not yet saved). */
    private static AuthHeadActivity headWithPickedPhoto(ActivityController<AngelAuthInfoActivity> info) {
        AppRun.click(info.get(), R.id.angel_authinfo_head);
        // The auth-info step is paused as it would be behind the head screen; callers resume it
        // after the head screen finishes, which is when it refreshes its head text.
        info.pause();
        AuthHeadActivity head = next(AuthHeadActivity.class).get();
        AppRun.click(head, R.id.angel_authinfo_photo);
        // Chooses the first entry of the dialog the photo button opens; pickPicture then hands a
        // picture back to the head screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        MeStage.pickPicture(head);
        return head;
    }

    @Test
    public void eachStepKeepsItsDraftAndTheAuthInfoStepIsMarkedDoneOnTheHub() {
        // The hub is built directly rather than reached through the app, so the signed-in session
        // has to exist first.
        ServantSession.enter(ServantSession.USER_TEL);
        ActivityController<AngelAuthentActivity> hub = Robolectric.buildActivity(AngelAuthentActivity.class).setup();
        // A fresh session shows 未完成 on both rows.
        assertEquals("未完成", text(hub.get(), R.id.angel_authent_auinfo_text));
        assertEquals("未完成", text(hub.get(), R.id.angel_authent_baseinfo_text));

        // auth info: a head photo, a voice clip and the QQ number
        AppRun.click(hub.get(), R.id.angel_authent_auinfo);
        hub.pause();
        ActivityController<AngelAuthInfoActivity> info = next(AngelAuthInfoActivity.class);
        AuthHeadActivity head = headWithPickedPhoto(info);
        // Completing the head screen finishes it; resuming the auth-info step afterwards makes it
        // show the head as uploaded while the voice row still reads 未上传.
        AppRun.click(head, R.id.angel_authinfo_complete_btn);
        assertTrue(head.isFinishing());
        info.resume();
        assertEquals("已上传，点此修改", text(info.get(), R.id.angel_authinfo_head_text));
        assertEquals("未上传", text(info.get(), R.id.angel_authinfo_voice_text));

        AppRun.click(info.get(), R.id.angel_authinfo_voice);
        info.pause();
        AuthVoiceActivity voice = next(AuthVoiceActivity.class).get();
        // The recorder is passed as a supplier, so it is read when speak needs it and not when
        // this line runs.
        ServantSession.speak(voice.findViewById(R.id.au_btn_press_to_speak), () -> voice.voiceRecorder, 5);
        AppRun.click(voice, R.id.auth_voice_complete_btn);
        assertTrue(voice.isFinishing());
        info.resume();
        assertEquals("已上传，点此修改", text(info.get(), R.id.angel_authinfo_voice_text));
        AppRun.type(info.get(), R.id.angel_authinfo_qq_edit, "10001234");
        AppRun.click(info.get(), R.id.sure_btn);
        assertTrue("the step closes once its draft is kept", info.get().isFinishing());
        // Resuming the hub after the step has closed is what makes the auth-info row switch to
        // 已完成.
        hub.resume();
        assertEquals("已完成", text(hub.get(), R.id.angel_authent_auinfo_text));

        // base info: head, name, birthday, city and tags, kept as a draft the screen shows again
        AppRun.click(hub.get(), R.id.angel_authent_baseinfo);
        hub.pause();
        AngelBaseInfoActivity base = next(AngelBaseInfoActivity.class).get();
        AppRun.click(base, R.id.auth_base_info_layout_head);
        // Chooses the second action of the sheet before the picture is picked.
        MeStage.dialogClick(R.id.action_sheet_second);
        MeStage.pickPicture(base);
        AppRun.type(base, R.id.auth_base_info_name_edit, "明明");
        AppRun.type(base, R.id.auth_base_info_location_edit, "广州");
        AppRun.click(base, R.id.auth_base_info_birth_edi);
        // Confirms the date dialog with its positive button and no date changed; the birthday
        // checked later, 1992-05-05, is the date the dialog holds at that point.
        MeStage.dialogClick(R.id.button1);
        GridView tags = (GridView) base.findViewById(R.id.auth_base_info_tag_list);
        // Each tag view is built fresh with a null convertView; clicking its button toggles that
        // tag. Tags 0 and 7 are toggled here.
        tags.getAdapter().getView(0, null, tags).findViewById(R.id.grid_item_btn).performClick();
        tags.getAdapter().getView(7, null, tags).findViewById(R.id.grid_item_btn).performClick();
        AppRun.click(base, R.id.sure_btn);
        assertTrue(base.isFinishing());

        // A new instance built without an intent can only show the draft through what the step
        // stored, not through the finished screen above.
        AngelBaseInfoActivity again = Robolectric.buildActivity(AngelBaseInfoActivity.class).setup().get();
        assertEquals("明明", ((EditText) again.findViewById(R.id.auth_base_info_name_edit)).getText().toString());
        assertEquals("广州", ((EditText) again.findViewById(R.id.auth_base_info_location_edit)).getText().toString());
        assertEquals("1992-05-05", text(again, R.id.auth_base_info_birth_edi));
        assertTrue(((ImageView) again.findViewById(R.id.auth_base_info_head_img)).getDrawable() != null);
        GridView shown = (GridView) again.findViewById(R.id.auth_base_info_tag_list);
        // Of the first eight tags, exactly 0 and 7 must come back checked.
        for (int i = 0; i < 8; i++) {
            CheckBox box = (CheckBox) shown.getAdapter().getView(i, null, shown).findViewById(R.id.grid_item_btn);
            assertEquals("tag " + i, i == 0 || i == 7, box.isChecked());
        }
        assertFalse(again.isFinishing());

        AppRun.click(again, R.id.sure_btn);       // saved again with no new pick: the picked head stays
        ImageView head3 = (ImageView) Robolectric.buildActivity(AngelBaseInfoActivity.class).setup().get()
                .findViewById(R.id.auth_base_info_head_img);
        // Robolectric reports -1 for a drawable not built from a resource id, which tells the
        // picked picture apart from a drawable set in the layout.
        assertEquals("the head is the picked picture, not the layout's", -1, shadowOf(head3.getDrawable()).getCreatedFromResId());
    }

    /** Back on a step with unsaved edits asks to give them up; confirming keeps none of them. */
    @Test
    public void givingUpAnEditKeepsNoneOfIt() {
        ServantSession.enter(ServantSession.USER_TEL);
        ActivityController<AngelAuthentActivity> hub = Robolectric.buildActivity(AngelAuthentActivity.class).setup();
        AppRun.click(hub.get(), R.id.angel_authent_auinfo);
        hub.pause();
        ActivityController<AngelAuthInfoActivity> info = next(AngelAuthInfoActivity.class);
        AuthHeadActivity head = headWithPickedPhoto(info);
        // Back with a photo picked but not completed raises the give-up prompt; its sure button
        // discards the pick.
        AppRun.click(head, R.id.back_btn);
        SignedInUser.prompt().findViewById(R.id.sure_btn).performClick();
        assertTrue(head.isFinishing());
        info.resume();
        assertEquals("未上传", text(info.get(), R.id.angel_authinfo_head_text));

        // A QQ number typed and then given up through the same prompt must not reappear in a new
        // instance of the step.
        AppRun.type(info.get(), R.id.angel_authinfo_qq_edit, "10001234");
        AppRun.click(info.get(), R.id.back_btn);
        SignedInUser.prompt().findViewById(R.id.sure_btn).performClick();
        assertTrue(info.get().isFinishing());
        AngelAuthInfoActivity again = Robolectric.buildActivity(AngelAuthInfoActivity.class).setup().get();
        assertEquals("", text(again, R.id.angel_authinfo_qq_edit));
    }
}
