// Stand-in for the EaseMob IM SDK (com.easemob.chat.EMChatOptions), written from the app's call sites.
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Chat settings, kept in the SharedPreferences "easemob_chat_options": whether new messages
 * notify, vibrate and sound (EMChatManager's notifier reads them), and whether voice plays on the
 * speaker.
 */
public class EMChatOptions {
    private static final String PREFS = "easemob_chat_options";

    EMChatOptions() {
    }

    private static SharedPreferences prefs() {
        return EMChat.getInstance().getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean get(String key) {
        return prefs().getBoolean(key, true);
    }

    private static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getNotificationEnable() {
        return get("notification");
    }

    public void setNotificationEnable(boolean enable) {
        set("notification", enable);
    }

    public boolean getNoticedByVibrate() {
        return get("vibrate");
    }

    public void setNoticedByVibrate(boolean vibrate) {
        set("vibrate", vibrate);
    }

    public boolean getNoticedBySound() {
        return get("sound");
    }

    public void setNoticeBySound(boolean sound) {
        set("sound", sound);
    }

    public boolean getUseSpeaker() {
        return get("speaker");
    }

    public void setUseSpeaker(boolean useSpeaker) {
        set("speaker", useSpeaker);
    }
}
