/*
 * Opens every activity the package manifest declares, one after another inside a single test, and
 * checks that each shows a view from its own layout. For each declared class that loads, prepare
 * seeds the stored state its callers would have left, intentFor builds the intent with their
 * extras, and Robolectric drives the activity through setup before the EXPECTED map supplies the
 * view id to look for. Failures are collected rather than thrown, so one broken screen does not
 * hide the rest, and a single assertion at the end reports them all. Seeded state is never
 * cleared, so it stays in place for every activity opened after it.
 */
package com.game.hl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.game.hl.entity.reponseBean.Good;
import com.game.hl.manager.MesMsgManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every activity the manifest declares, and that is in the build, opens once under Robolectric
 * (create, start, resume) with the intent extras its callers pass, and shows its own layout.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

    /** An id of each activity's own layout, found on screen once the activity is up. */
    private static final Map<String, Integer> EXPECTED = new HashMap<String, Integer>();

    static {
        // Keys are simple class names, matched against getSimpleName in the test. Several screens
        // share an id (webview, comment_listview, right_editor, photo_list and others), so a hit
        // only proves that some view with that id is present.
        EXPECTED.put("AboutActivity", R.id.about_versionName);
        EXPECTED.put("AcceptOrderActivity", R.id.accept_animation1);
        EXPECTED.put("ActiveRuleActivity", R.id.webview);
        EXPECTED.put("AngelAuthInfoActivity", R.id.angel_authinfo_head);
        EXPECTED.put("AngelAuthentActivity", R.id.angel_authent_auinfo);
        EXPECTED.put("AngelBaseInfoActivity", R.id.auth_base_info_layout_head);
        EXPECTED.put("AppraiseActivity", R.id.appraise_ratingbar);
        EXPECTED.put("AuthHeadActivity", R.id.angel_authinfo_text);
        EXPECTED.put("AuthVoiceActivity", R.id.auth_voice_complete_btn);
        EXPECTED.put("AuthentActivity", R.id.layout_authent_man);
        EXPECTED.put("BindingActivity", R.id.register_phone_num_text);
        EXPECTED.put("ChangeOnlineStatusActivity", R.id.layout_wait);
        EXPECTED.put("ChangePWActivity", R.id.change_password_old);
        EXPECTED.put("ChatActivity", R.id.top_bar);
        EXPECTED.put("CommentGirlListActivity", R.id.comment_listview);
        EXPECTED.put("CommentUserListActivity", R.id.comment_listview);
        EXPECTED.put("ComplainActivity", R.id.complain_type_group);
        EXPECTED.put("ExchangeCodeActivity", R.id.exchange_edit);
        EXPECTED.put("FeedbackActivity", R.id.feedback_text);
        EXPECTED.put("FirstActivity", R.id.fisrt_start_layout);
        EXPECTED.put("GetCheckCodeActivity", R.id.check_phone_num_text);
        EXPECTED.put("GiftGridActivity", R.id.title_bar_name);
        EXPECTED.put("GroupSendMessageAvtivity", R.id.group_send_text);
        EXPECTED.put("GuideActivity", R.id.viewpage);
        EXPECTED.put("ImpressEvaluationActivity", R.id.impress_head_img);
        EXPECTED.put("InfoActivity", R.id.shock);
        EXPECTED.put("LoginActivity", R.id.login_phone_num_text);
        EXPECTED.put("LookServantEvaluateActivity", R.id.right_editor);
        EXPECTED.put("LookServantInfoActivity", R.id.upViews);
        EXPECTED.put("MainActivity", R.id.main_content);
        EXPECTED.put("MatchingActivity", R.id.matching_time_text);
        EXPECTED.put("MyVipActivity", R.id.my_vip_webview);
        EXPECTED.put("OrderInvalidActivity", R.id.order_invalid_dialog);
        EXPECTED.put("OrderSuccessActivity", R.id.matching_chat_servant_photo);
        EXPECTED.put("PayMoneyActivity", R.id.pay_wealth);
        EXPECTED.put("PhotoListActivity", R.id.photo_list);
        EXPECTED.put("PlayVideoActivity", R.id.picView);
        EXPECTED.put("QuickChatActivity", R.id.quick_chat_img);
        EXPECTED.put("QuickOrderActivity", R.id.match_transparent_layout);
        EXPECTED.put("RechargeActivity", R.id.pay_back_btn);
        EXPECTED.put("RechargeMoneyActivity", R.id.money_recharge_img);
        EXPECTED.put("RecordGiftServantActivity", R.id.user_gift_record_list);
        EXPECTED.put("RecordGiftUserActivity", R.id.user_gift_record_list);
        EXPECTED.put("RecordWealthServantActivity", R.id.boy_record_list);
        EXPECTED.put("RecordWealthUserActivity", R.id.boy_record_list);
        EXPECTED.put("RegisterActivity", R.id.register_phone_num_text);
        EXPECTED.put("ResetPasswordActivity", R.id.reset_new_password_text);
        EXPECTED.put("ServantAddPhotoActivity", R.id.add_photo_list);
        EXPECTED.put("ServantEvaluateActivity", R.id.right_editor);
        EXPECTED.put("ServantInfoActivity", R.id.me_info_stadus);
        EXPECTED.put("ServantLinkmanActivity", R.id.chat_contacts_mass_layout);
        EXPECTED.put("ServantRemarkNameAcitivty", R.id.remark_sure);
        EXPECTED.put("ServantSignActivity", R.id.sign_text);
        EXPECTED.put("ServantWalletActivity", R.id.girl_wallet_balance);
        EXPECTED.put("SetBoyActivity", R.id.active);
        EXPECTED.put("SetGirlActivity", R.id.info_set);
        EXPECTED.put("ShowBeautyActivity", R.id.title_actionbar);
        EXPECTED.put("ShowBigImageActivity", R.id.image);
        EXPECTED.put("SpecificClassifyActivity", R.id.specific__listview);
        EXPECTED.put("SplashActivity", R.id.splash_layout_bg);
        EXPECTED.put("StrategyActivity", R.id.webview);
        EXPECTED.put("UpdateAuthentActivity", R.id.authent_photo_imag);
        EXPECTED.put("UserAgreementActivity", R.id.webview);
        EXPECTED.put("UserInfoActivity", R.id.info_back_btn);
        EXPECTED.put("UserLinkmanActivity", R.id.contact_editor);
        EXPECTED.put("UserWalRecActivity", R.id.wallet_transparent_layout);
        EXPECTED.put("UserWalletActivity", R.id.boy_wallet_balance);
        EXPECTED.put("VideoListActivity", R.id.photo_list);
        EXPECTED.put("VideoShowActivity", R.id.skip_img);
        EXPECTED.put("VoiceGuideActivity", R.id.voice_guide_showImg);
        EXPECTED.put("WebShowActivity", R.id.weblayout);
        EXPECTED.put("ZCropImageActivity", R.id.title_next);
    }

    /** The extras the callers of each activity put in its intent. */
    private static Intent intentFor(Class<?> cls) {
        // An explicit intent naming the class directly. Its context is the test application.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Activities with no case here open with a bare intent, just as the default branch leaves
        // it.
        switch (cls.getSimpleName()) {
            case "AcceptOrderActivity": // MesMsgManager: a new-order push
                // Every value here is a String, including matching and level. A value put under
                // the wrong type would make the activity's typed getter fall back to its default.
                i.putExtra("uid", "2001").putExtra("order_id", "9001").putExtra("name", "小美")
                        .putExtra("head", "").putExtra("matching", "0").putExtra("level", "3");
                break;
            case "AppraiseActivity": // CommentUserListActivity, the chat's appraise prompt
                // num is the only int extra in this switch. It has to match the int getter the
                // activity reads it with, or the activity would see the getter's default instead.
                i.putExtra("order_id", "9001").putExtra("num", 0);
                break;
            case "BindingActivity": // MeFragment
                i.putExtra("from_me", "true");
                break;
            case "ChatActivity": // MesMsgManager.startChat, OrderSuccessActivity
                i.putExtra("userId", "2001");
                break;
            case "ComplainActivity": // ChatMoreFragment
            // These six cases fall through to one uid, 2001. It is the same partner that prepare
            // saves as a contact.
            case "ImpressEvaluationActivity":
            case "ServantRemarkNameAcitivty":
            case "PhotoListActivity": // LookServantInfoActivity, ChatPhotoMenuListener
            case "VideoListActivity":
            case "LookServantInfoActivity": // ServantClickListener, AvatarClickListener
                i.putExtra("uid", "2001");
                break;
            case "GroupSendMessageAvtivity": // ServantLinkmanActivity
                // An ArrayList<String> extra, holding two uids for the group send.
                i.putStringArrayListExtra("uids", new ArrayList<String>(Arrays.asList("2001", "2002")));
                break;
            case "LoginActivity": // NewUserVisitorListener
                i.putExtra("flag", "1");
                break;
            case "LookServantEvaluateActivity": // LookServantInfoActivity
                i.putExtra("sid", "2001");
                break;
            case "MainActivity": // the login callbacks
                // uids is an empty string here, not a list. isfirstRegister is a boolean.
                i.putExtra("uids", "").putExtra("isfirstRegister", true);
                break;
            case "OrderSuccessActivity": // MatchingActivity
                i.putExtra("sid", "2001").putExtra("url", "");
                break;
            case "PayMoneyActivity": // BuyGoodManager.startPay
                i.putExtra("u_id", "2001").putExtra("assess", true);
                break;
            case "PlayVideoActivity": // VideoClickListener
                i.putExtra("url", "");
                break;
            case "WebShowActivity": // BannerClickListener
                // about:blank lets the web view load without reaching the network.
                i.putExtra("title", "活动").putExtra("url", "about:blank");
                break;
            case "QuickChatActivity": // FindFragment
                i.putExtra("find_sex", "2");
                break;
            case "QuickOrderActivity": // QuickChatActivity
                i.putExtra("sex", "2");
                break;
            case "ResetPasswordActivity": // GetCheckCodeActivity
                i.putExtra("phoneNum", "13800000000").putExtra("checkNum", "1234");
                break;
            case "ShowBigImageActivity": // ThumbnailClickListener
                // A Uri extra pointing at a file that does not exist. The screen must still open
                // and show its layout with no image to read.
                i.putExtra("uri", Uri.parse("file:///nonexistent.jpg"));
                break;
            case "SpecificClassifyActivity": // ClassifyMoreClickListener
                i.putExtra("typeId", "1").putExtra("title", "推荐");
                break;
            case "UserWalRecActivity": // WalletItemClickListener
                i.putExtra("good_id", "1").putExtra("from_wallet", "1");
                break;
            case "UserWalletActivity": // MeFragment
                i.putExtra("label", "User充值");
                break;
            case "VideoShowActivity": // SetBoyActivity
            case "VoiceGuideActivity":
                // Both cases fall through to the same from value.
                i.putExtra("from", "set");
                break;
            case "ZCropImageActivity": // ImagePicker
                i.putExtra("source", "file:///nonexistent.jpg");
                break;
            default:
                break;
        }
        return i;
    }

    /** What the callers' screens leave behind before they open an activity. */
    private static void prepare(String name) {
        // Called before each activity is built, so the state is already stored when its onCreate
        // runs. Nothing removes it afterwards, and later activities in the loop see it too.
        switch (name) {
            case "ChatActivity": // the contact list saved at login holds the partner
            case "ImpressEvaluationActivity":
                // The contact uses uid 2001, matching the userId and uid extras that intentFor
                // gives ChatActivity and ImpressEvaluationActivity.
                MesMsgManager.getInstance().saveContact("2001", "小美", "", "", false, "3", "", "1");
                break;
            case "UserWalRecActivity": // the goods of the config loaded at start
                // The good's id "1" matches the good_id extra that intentFor puts in the
                // UserWalRecActivity intent. save() stores it before that screen looks it up.
                Good good = new Good();
                good.id = "1";
                good.name = "60真心";
                good.money = "6";
                good.balance = "60";
                good.scene = "1";
                good.type = "1";
                good.save();
                break;
            default:
                break;
        }
    }

    /**
     * Runs before the one test method, so the paused frames and the media info hold for every
     * activity the loop opens.
     */
    @Before
    public void setUp() {
        // frames are drawn only when the test moves the clock: the new-order alert restarts its
        // animations each time they end, which would otherwise never let the main looper idle
        ShadowChoreographer.setPaused(true);
        // the raw sounds are short placeholder tones: the media player is told their length
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Every data source reports a 500 ms duration and zero preparation delay, whatever
                // sound is asked for.
                return new ShadowMediaPlayer.MediaInfo(500, 0);
            }
        });
    }

    @Test
    public void everyDeclaredActivityOpensWithItsLayout() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // GET_ACTIVITIES is the flag that fills info.activities. Without it the array would not be
        // filled.
        PackageInfo info = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES);
        // Guards against a manifest read that yields few or no activities. With an empty loop,
        // failures would stay empty and the test would pass vacuously.
        assertTrue("the manifest declares the app's activities", info.activities.length > 60);
        List<String> failures = new ArrayList<String>();
        // Counts only activities whose setup returned without throwing. Skipped classes and failed
        // setups are not included.
        int started = 0;
        for (ActivityInfo ai : info.activities) {
            Class<?> cls;
            try {
                // ai.name is the fully qualified class name from the manifest.
                cls = Class.forName(ai.name);
            } catch (ClassNotFoundException e) {
                // A declared name with no loadable class is skipped. It counts neither as a
                // failure nor as started.
                continue; // not in the build yet
            }
            String name = cls.getSimpleName();
            // Printed before opening, so a crash or hang can be traced in the output to the
            // activity being opened.
            System.out.println("ManifestActivitiesTest: opening " + name);
            try {
                prepare(name);
                @SuppressWarnings("unchecked")
                Activity activity = Robolectric.buildActivity((Class<? extends Activity>) cls, intentFor(cls))
                        .setup().get();
                // setup() drives create, start, postCreate, resume and visible in order, so the
                // layout is attached before the lookup below.
                started++;
                Integer id = EXPECTED.get(name);
                // An activity that opens but has no EXPECTED entry still fails, so the map has to
                // grow together with the manifest.
                if (id == null) {
                    failures.add(name + ": no layout id to look for");
                } else if (activity.findViewById(id) == null) {
                    failures.add(name + ": its layout is not on screen");
                }
            } catch (Throwable t) {
                Throwable root = t;
                // Follows getCause to the deepest exception. When a framework exception wraps one
                // thrown in the activity's onCreate, this reports the activity's own exception.
                while (root.getCause() != null) {
                    root = root.getCause();
                }
                // Only the top frame of the root is reported, and a root with an empty stack trace
                // gets no location at all.
                StackTraceElement at = root.getStackTrace().length > 0 ? root.getStackTrace()[0] : null;
                failures.add(name + ": " + root + (at == null ? "" : " at " + at));
            }
        }
        System.out.println("ManifestActivitiesTest: " + started + " of " + info.activities.length
                + " declared activities are in the build and were started");
        // One assertion lists every failure, one per line, so a single run shows all broken
        // screens at once.
        assertEquals("activities that did not open:\n" + String.join("\n", failures), 0, failures.size());
    }
}
