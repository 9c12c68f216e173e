/*
 * Delayed step of a successful order acceptance: sends a greeting to the accepted message's uid.
 */
package com.game.hl.chat2;

final class AcceptRefreshRunnable implements Runnable{
	private AcceptOrderCallback parent;
	
	AcceptRefreshRunnable(AcceptOrderCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		this.parent.fragment.sendGreeting(this.parent.message.getUid());
	}
}
