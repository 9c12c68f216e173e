// Stand-in for the EaseMob IM SDK (com.easemob.chat.EMChat), written from the app's call sites.
package com.easemob.chat;

import android.content.Context;

/** The SDK's entry: its context and whether a user is logged in. */
public class EMChat {
    private static final EMChat INSTANCE = new EMChat();
    private volatile Context context;

    private EMChat() {
    }

    public static EMChat getInstance() {
        return INSTANCE;
    }

    /** Gives the SDK the app's context (optional: without it the running Application is used). */
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** True between a successful EMChatManager.login and logout. */
    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    /** The app's context: the running Application, else the one given to init. */
    public Context getAppContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (Exception ignored) {
            // fall back to init's context
        }
        if (context == null) {
            throw new IllegalStateException("EMChat: no application context");
        }
        return context;
    }
}
