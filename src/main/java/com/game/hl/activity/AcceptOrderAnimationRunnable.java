/*
 * Runnable that, when run, starts the activity's rightAnim3 animation on its animImage6 view.
 */
package com.game.hl.activity;

final class AcceptOrderAnimationRunnable implements Runnable {
	private AcceptOrderActivity activity;

	AcceptOrderAnimationRunnable(AcceptOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.animImage6
				.startAnimation(activity.rightAnim3);
	}

}
