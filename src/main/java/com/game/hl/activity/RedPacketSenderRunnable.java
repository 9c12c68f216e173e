package com.game.hl.activity;

/**
 * A postable wrapper that calls show2 on the activity's red packet sender.
 */
final class RedPacketSenderRunnable implements Runnable {
    private ChatActivity activity;
    RedPacketSenderRunnable(ChatActivity activity) {
        this.activity=activity;
    }
	public final void run() {
		activity.redPacketSender.show2();
	}
}
