// Stand-in for the EaseMob IM SDK (com.easemob.EMEventListener), written from the app's call sites.
package com.easemob;

/** Receives IM events on the main thread; see EMChatManager.registerEventListener. */
public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
