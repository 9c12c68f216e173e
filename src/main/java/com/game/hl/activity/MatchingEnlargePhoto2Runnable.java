/*
 * A Runnable, suited to posting or delaying, that starts photo2EnlargeAnim on servantPhoto2 of
 * MatchingActivity when run.
 */
package com.game.hl.activity;

final class MatchingEnlargePhoto2Runnable implements Runnable {
	private MatchingActivity activity;

	MatchingEnlargePhoto2Runnable(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.servantPhoto2.startAnimation(activity.photo2EnlargeAnim);
	}
}
