/*
 * Starts the activity's leftAnim2 animation on its animImage2 view when run, reading both fields
 * at run time rather than at construction.
 */
package com.game.hl.activity;

final class AcceptOrderAnimRunnable implements Runnable {
	AcceptOrderAnimRunnable(AcceptOrderActivity paramAcceptOrderActivity) {
		this.activity = paramAcceptOrderActivity;
	}

	public void run() {
		this.activity.animImage2.startAnimation(this.activity.leftAnim2);
	}

	private AcceptOrderActivity activity;
}
