/*
 * Broadcast receiver for ChatActivity. On REFRESH_ADAPTER_ACTION it refreshes the chat adapter, if
 * one exists, and closes the more panel through handleMore(null).
 */
package com.game.hl.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshAdapterReceiver extends BroadcastReceiver {

    private ChatActivity activity;

    private RefreshAdapterReceiver(ChatActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is never read; this constructor only forwards to the private one.
     */
    RefreshAdapterReceiver(ChatActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stops an ordered broadcast from reaching lower-priority receivers; this runs for every
        // action, before the action is checked.
        abortBroadcast();
        if (intent.getAction().equals("REFRESH_ADAPTER_ACTION")) {
            // The adapter may not exist yet, so the refresh is skipped then, but handleMore still
            // runs.
            if (activity.chatAdapter != null) {
                activity.chatAdapter.refresh();
            }
            activity.handleMore(null);
        }
    }
}
