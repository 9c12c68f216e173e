/*
 * Handles the login reply sent after a password reset. On code 200 it fills MesUser from the reply
 * and from the username and password given to the constructor. It then requests both question sets
 * and branches on user type and state. Next it either fetches profile info and loads contacts, or
 * forces a logout. On a failed request or a non-200 code, it shows a toast, closes the progress
 * HUD and restores the login state.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.LoginResp;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;
import com.game.hl.utils.PrefUtils;

import org.json.JSONObject;

final class LoginAfterResetListener implements IBeanTaskListener {
    private String username;
    private String password;

    final ResetPasswordActivity activity;

    LoginAfterResetListener(ResetPasswordActivity activity, String username,
            String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onFailure(JSONObject error) {
        CommonUtils.showToastRes(activity, R.string.login_fail);
        activity.dissmisProgressHUD();
        ResetPasswordActivity.restoreLoginState(activity);
    }

    @Override
    public void onFinish(BaseResponseBean obj) {
        if (obj != null) {
            LoginResp resp = (LoginResp) obj;
            if (resp.code.equals("200")) {
                CommonUtils.showToastRes(activity, R.string.login_success);
                // uid, token, sex, type, state and auth state come from the reply. The username
                // and password come from this listener's fields, because the reply does not carry
                // them.
                MesUser.getInstance().setUid(resp.data.uid);
                MesUser.getInstance().setToken(resp.data.token);
                MesUser.getInstance().setSex(resp.data.sex);
                MesUser.getInstance().setUser_type(resp.data.user_type);
                MesUser.getInstance().setState(resp.data.state);
                MesUser.getInstance().setUsername(username);
                MesUser.getInstance().setPassword(password);
                MesUser.getInstance().setAuth_state(resp.data.auth_state);

                // With no "first_issue" key, both question sets are requested from "0". With the
                // key present, a stored non-empty "uptime" is used instead. A missing or empty
                // uptime falls back to "0" as well.
                if (!PrefUtils.hasKey("first_issue")) {
                    CommonUtils.requestFirstQuestions("0", activity);
                    CommonUtils.requestSecondQuestions("0", activity);
                } else {
                    if (PrefUtils.getString("uptime") != null
                            && !"".equals(PrefUtils.getString("uptime"))) {
                        CommonUtils.requestFirstQuestions(
                                PrefUtils.getString("uptime"), activity);
                        CommonUtils.requestSecondQuestions(PrefUtils
                                .getString("uptime"), activity);
                    } else {
                        CommonUtils.requestFirstQuestions("0", activity);
                        CommonUtils.requestSecondQuestions("0", activity);
                    }
                }
                // Reads back the user_type just stored. Type "2" fetches servant info and loads
                // contacts with the arguments "1" and "1000". Every other type goes through the
                // state check below.
                if (MesUser.getInstance().getUser_type().equals("2")) {
                    LruFileCache.requestServantInfo(
                            PrefUtils.getString("user_id"), activity);
                    activity.loadContacts("1", "1000");
                } else {
                    // State "1" forces a logout, posted to the UI thread through RelogRunnable. No
                    // contacts are loaded in that case.
                    if (MesUser.getInstance().getState().equals("1")) {
                        activity.runOnUiThread(new RelogRunnable(
                                LoginAfterResetListener.this));
                    } else {
                        LruFileCache.requestUserInfo(
                                PrefUtils.getString("user_id"), activity);
                        activity.loadContacts("1", "1000");
                    }
                }
            } else {
                CommonUtils.showToast(activity, resp.msg);
                activity.dissmisProgressHUD();
                ResetPasswordActivity.restoreLoginState(activity);
            }
        }
    }

}
