/*
 * Keeps the dot indicator and AdvView.currentIndex in step with the pager. Each page selection
 * slides curDot from the previous index to the new one, then records the new index.
 */
package com.game.hl.view;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

final class AdvPageListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
	private AdvView advView;
	
	AdvPageListener(AdvView advView) {
		this.advView = advView;
	}
	
	@Override
	public final void onPageSelected(int position) {
		int itemCount = advView.banners.size();
		
		if (itemCount > 0) {
			// position is reduced modulo the banner count, so with 4 banners position 6 maps to
			// index 2.
			int index = position % itemCount;
			// slide the current-page dot from the old index to the new one
			AnimationSet animationSet = new AnimationSet(true);
	        // X offsets are multiples of itemWidth; with itemWidth 36, moving from index 1 to 2
	        // slides the dot from 36 to 72 px.
	        TranslateAnimation translateAnimation = new TranslateAnimation(
	        		advView.itemWidth * advView.currentIndex, advView.itemWidth * index, 0.0f, 0.0f);
	        animationSet.addAnimation(translateAnimation);
	        animationSet.setDuration(300L);
	        animationSet.setFillAfter(true);
			advView.curDot.startAnimation(animationSet);
			
			// Message 0 is posted when the last page is reached and message 1 when leaving it;
			// AdvHandler's switch takes no action for either.
			if (index == itemCount - 1) {
				advView.handler.sendEmptyMessageDelayed(0, 500L);
			} else if (advView.currentIndex == itemCount - 1) {
				advView.handler.sendEmptyMessageDelayed(1, 100L);
			}
			
			// Updated only after the animation is built, because the animation reads the old value
			// as its starting point.
			advView.currentIndex = index;
			super.onPageSelected(position);
		}
	}
}
