/*
 * Supplies AdvView's prebuilt banner views to the ViewPager, reusing the same view instances and
 * attaching a click listener for each position.
 */
package com.game.hl.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class BannerPagerAdapter extends PagerAdapter {
	final AdvView advView;
	
	BannerPagerAdapter(AdvView advView) {
		this.advView = advView;
	}
	
	@Override
	public final int getCount() {
		return advView.bannerViews.size();
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = advView.bannerViews.get(position);
		// The same instance is removed again in destroyItem, and isViewFromObject compares by
		// identity because the view itself is the returned key.
		container.addView(view, 0);
		view.setOnClickListener(new BannerClickListener(this, position));
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(advView.bannerViews.get(position));
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
