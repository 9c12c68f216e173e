/*
 * Handles the reply to a chat report request. On code 200 it saves the contact with the stored
 * timestamp as its last send time; on 401 it forces a new login. Other codes and network failures
 * are ignored.
 */
package com.game.hl.activity;

import android.util.Log;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ChatReportResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class ChatReportListener implements IBeanTaskListener {

    /**
     * Send time supplied by the caller; it is written as decimal text, e.g. 1500 becomes "1500".
     */
    private long timestamp;
    private ChatActivity activity;

    ChatReportListener(ChatActivity activity, long timestamp) {
        this.activity = activity;
        this.timestamp = timestamp;
    }

    @Override
    public final void onFinish(BaseResponseBean responseBean) {
        if (responseBean != null) {
            ChatReportResp respBean = (ChatReportResp) responseBean;
            if (respBean.code.equals("200")) {
                Log.i("Lemon", "chatReprot  code ==200");
                activity.contact.setLast_send_time(String.valueOf(timestamp));
                activity.contact.save();
            } else if (respBean.code.equals("401")) {
                // 认证失败，强制重新登录
                CommonUtils.handleForcedLogout(activity);
            }
        }
    }

    @Override
    public final void onFailure(JSONObject responseBean) {
    }
}
