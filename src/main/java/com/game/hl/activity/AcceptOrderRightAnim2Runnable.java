/*
 * Starts the AcceptOrderActivity's rightAnim2 animation on its animImage5 view each time it runs,
 * reading both fields from the activity at that moment.
 */
package com.game.hl.activity;

final class AcceptOrderRightAnim2Runnable implements Runnable {
	private AcceptOrderActivity activity;

	AcceptOrderRightAnim2Runnable(AcceptOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.animImage5.startAnimation(activity.rightAnim2);
	}
}
