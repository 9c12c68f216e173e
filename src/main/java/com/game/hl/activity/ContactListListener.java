/*
 * Handles the contact-list reply that follows a login after a password reset. On code 200 it saves
 * each contact through MesMsgManager and builds a comma-separated string of their uids. It then
 * logs in to the chat service once: with LoginTalkWithUidsCallback carrying those uids, or with
 * LoginTalkCallback when the list is empty. Those callbacks open MainActivity. Code 401 forces a
 * logout.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ContactListResp;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.LruFileCache;

import org.json.JSONObject;

final class ContactListListener implements IBeanTaskListener {

    final ResetPasswordActivity activity;

    ContactListListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * The login stops here as when its own request fails.
     */
    @Override
    public void onFailure(JSONObject error) {
        CommonUtils.showToastRes(activity, R.string.login_fail);
        ResetPasswordActivity.restoreLoginState(activity);
    }

    @Override
    public void onFinish(BaseResponseBean obj) {
        if (obj != null) {
            ContactListResp resp = (ContactListResp) obj;
            if (resp.code.equals("200")) {
                // Runs on every 200 reply, before the check for an empty list.
                LruFileCache.sendCustomerService();
                if (resp.data != null && resp.data.size() > 0) {
                    // 用户列表，登录环信
                    String uids = "";
                    // Each contact is saved first. Its uid is then appended with a trailing comma,
                    // except for the last one. For uids 7, 9 and 12 the string grows to "7,", then
                    // "7,9,", and ends as "7,9,12".
                    for (int i = 0; i < resp.data.size(); i++) {
                        String remark = resp.data.get(i).remark;
                        String byname = resp.data.get(i).byname;
                        String create_time = resp.data.get(i).create_time;
                        MesMsgManager.getInstance().saveContactByService(
                                resp.data.get(i).uid, "", "", "", false, null,
                                byname, remark);
                        if (i == resp.data.size() - 1) {
                            uids += resp.data.get(i).uid;
                            // Called only on the last element, so the login happens once with the
                            // full string. The return then ends the loop.
                            MesMsgManager.getInstance().logintoHuanxin(
                                    new LoginTalkWithUidsCallback(
                                            ContactListListener.this, uids));
                            return;
                        } else {
                            uids += resp.data.get(i).uid + ",";
                        }
                    }
                } else {
                    // 登录环信
                    MesMsgManager.getInstance().logintoHuanxin(
                            new LoginTalkCallback(ContactListListener.this));
                }
            } else if (resp.code.equals("401")) {
                // Any other code, or a null reply, leaves the screen unchanged.
                CommonUtils.handleForcedLogout(activity);
            }
        }
    }

}
