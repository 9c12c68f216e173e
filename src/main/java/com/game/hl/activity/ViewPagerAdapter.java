/*
 * Pager adapter over a list of views that are built in advance. Each page's key object is the view
 * itself, which is added to the ViewPager when the page is created and removed when it is
 * destroyed.
 */
package com.game.hl.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器
 */
final class ViewPagerAdapter extends PagerAdapter {
    /**
     * The empty starting list is replaced by the constructor's argument, which is held directly
     * rather than copied.
     */
    private List<View> views = new ArrayList<View>();
    
    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }
    
    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }
    
    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }
    
    @Override
    public final int getCount() {
        return views.size();
    }
    
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // A plain identity check works because instantiateItem returns the page view as its key
        // object.
        return view == object;
    }
    
}
