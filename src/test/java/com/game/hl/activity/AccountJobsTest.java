package com.game.hl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.game.hl.AppRun;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.manager.MainTabManager;
import com.game.hl.stub.server.BackendServer;
import com.game.hl.stub.server.OtherDevice;
import com.game.hl.stub.server.ServerDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A guest binds a phone (BindingActivity); a user changes the password (ChangePWActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class AccountJobsTest {
    private BackendServer server;

    @Before
    public void start() {
        MeStage.reset();
        server = AppRun.server();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void guestBindsAPhoneAfterAWrongCode() {
        MainActivity main = MeStage.guest();
        BindingActivity binding = MeStage.fromMe(main, R.id.me_auth, BindingActivity.class);
        AppRun.type(binding, R.id.register_phone_num_text, "13900000009");
        AppRun.click(binding, R.id.register_check_btn);
        // The code request goes to the server off the main thread, so the test polls until the
        // server holds a code for that phone.
        assertTrue(AppRun.until(() -> ServerDesk.smsCode(server, "13900000009") != null, 5000));
        String code = ServerDesk.smsCode(server, "13900000009");
        AppRun.type(binding, R.id.register_passwd_text, "abc123");

        // Always sends a code that differs from the real one: 000001 when the real code is 000000,
        // otherwise 000000.
        AppRun.type(binding, R.id.register_check_code_text, code.equals("000000") ? "000001" : "000000");
        AppRun.click(binding, R.id.register_btn);
        // The server's rejection comes back asynchronously, so the toast is awaited rather than
        // read at once.
        assertTrue(AppRun.until(() -> "验证码错误或已过期".equals(AppRun.toast()), 5000));
        assertFalse(binding.isFinishing());

        AppRun.type(binding, R.id.register_check_code_text, code);
        AppRun.click(binding, R.id.register_btn);
        assertTrue(AppRun.until(binding::isFinishing, 5000));
        // Runs the main screen through pause, stop, restart and resume, as happens when the user
        // comes back to it. After that the Me tab shows the bound phone.
        AppRun.back(main);                              // the Me tab shows the bound phone
        View me = MainTabManager.getInstance().getmeFragment().getView();
        assertEquals("13900000009", ((TextView) me.findViewById(R.id.me_acnum_text)).getText().toString());
        assertEquals(View.GONE, me.findViewById(R.id.me_binding_phone).getVisibility());
        // Logging in with the bound phone and the password typed earlier succeeds.
        assertEquals("200", OtherDevice.loginCode(server, "13900000009", "abc123"));
    }

    @Test
    public void passwordChangesAfterAWrongOldOne() {
        UserInfoActivity info = MeStage.fromMe("13900000001", "123456", R.id.me_info_set, UserInfoActivity.class);
        AppRun.click(info, R.id.me_modify_password_text);
        ChangePWActivity change = AppRun.follow(ChangePWActivity.class, 2000);

        AppRun.type(change, R.id.change_password_old, "654321");
        AppRun.type(change, R.id.change_password_new, "abcdef");
        AppRun.type(change, R.id.change_password_sure, "abcdef");
        AppRun.click(change, R.id.me_sure);
        // Read straight after the click, with no polling. The toast must therefore already exist
        // by the time click has idled the main looper.
        assertEquals("原密码错误", AppRun.toast());

        AppRun.type(change, R.id.change_password_old, "123456");
        AppRun.click(change, R.id.me_sure);
        assertTrue(AppRun.until(change::isFinishing, 5000));
        // The new password now logs in successfully.
        assertEquals("200", OtherDevice.loginCode(server, "13900000001", "abcdef"));
    }
}
