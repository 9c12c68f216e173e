/*
 * A Runnable, suited to posting or delaying, that starts photo6EnlargeAnim on servantPhoto6 of
 * MatchingActivity when run.
 */
package com.game.hl.activity;

final class MatchingEnlargePhoto6Runnable implements Runnable {
	private MatchingActivity activity;

	MatchingEnlargePhoto6Runnable(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.servantPhoto6.startAnimation(activity.photo6EnlargeAnim);
	}
}
