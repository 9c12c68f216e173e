/*
 * A Runnable, suited to posting or delaying, that starts photo5EnlargeAnim on servantPhoto5 of
 * MatchingActivity when run.
 */
package com.game.hl.activity;

final class MatchingEnlargePhoto5Runnable implements Runnable {
	private MatchingActivity activity;

	MatchingEnlargePhoto5Runnable(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.servantPhoto5.startAnimation(activity.photo5EnlargeAnim);
	}
}
