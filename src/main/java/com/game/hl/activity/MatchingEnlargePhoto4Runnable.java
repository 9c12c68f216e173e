/*
 * A Runnable, suited to posting or delaying, that starts photo4EnlargeAnim on servantPhoto4 of
 * MatchingActivity when run.
 */
package com.game.hl.activity;

final class MatchingEnlargePhoto4Runnable implements Runnable {
	private MatchingActivity activity;

	MatchingEnlargePhoto4Runnable(MatchingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.servantPhoto4.startAnimation(activity.photo4EnlargeAnim);
	}
}
