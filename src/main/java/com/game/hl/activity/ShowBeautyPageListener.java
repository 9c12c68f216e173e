/*
 * Keeps the ShowBeautyActivity title showing the current photo position while the user pages; only
 * page selection is acted on.
 */
package com.game.hl.activity;

import android.support.v4.view.ViewPager;

/**
 * 展示女神列表页面监听器
 * @ClassName: ShowBeautyPageListener
 */
final class ShowBeautyPageListener implements ViewPager.OnPageChangeListener {
	private ShowBeautyActivity activity;

	ShowBeautyPageListener(ShowBeautyActivity activity) {
		this.activity = activity;
	}

	/**
	 * 页面选中时，标题修改
	 */
	@Override
	public void onPageSelected(int arg0) {
		// Positions are zero-based, so selecting page 0 of 5 photos shows "1/5".
		activity.titleView.setText(arg0 + 1 + "/" + activity.photoList.size());
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
}
