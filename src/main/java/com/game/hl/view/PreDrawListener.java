/*
 * Before each draw, sets AdvView.itemWidth to curDot's width plus 20, matching the dots' right
 * margin, and lets drawing proceed.
 */
package com.game.hl.view;

import android.view.ViewTreeObserver;

final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	private AdvView advView;
	
	PreDrawListener(AdvView advView) {
		this.advView = advView;
	}
	
	@Override
	public final boolean onPreDraw() {
		advView.itemWidth = 20 + advView.curDot.getWidth();
		return true;
	}
}
