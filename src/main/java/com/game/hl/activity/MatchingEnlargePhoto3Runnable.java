/*
 * A Runnable, suited to posting or delaying, that starts photo3EnlargeAnim on servantPhoto3 of
 * MatchingActivity when run.
 */
package com.game.hl.activity;

final class MatchingEnlargePhoto3Runnable implements Runnable {
	private MatchingActivity activity;

	MatchingEnlargePhoto3Runnable(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.servantPhoto3.startAnimation(activity.photo3EnlargeAnim);
	}
}
