package com.game.hl.manager;

/**
 * The screens of the quick-match flow (QuickChat, the match result dialogs). They register here
 * as well as on the app-wide stack, so that when a match opens the chat, finishAllActivity closes
 * only them and Back from the chat returns to the screen the match was started from.
 */
public class ScreenManager extends ActivityStackManager {

    private static ScreenManager instance;

    private ScreenManager() {
    }

    public static synchronized ScreenManager getAppManager() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }
}
