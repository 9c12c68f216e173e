/*
 * Shows banner images in a ViewPager with a sliding dot indicator and auto-scrolling. The main
 * constructor builds one ImageView per banner, a dot per view when there are several, a
 * BannerPagerAdapter and an AdvPageListener. While more than one banner exists, a Timer runs
 * AdvTimerTask every 3 s, which advances currentIndex and posts message 2 so AdvHandler moves the
 * pager. The helper classes read and write the package-visible fields directly. The timer is
 * cancelled on detach and rebuilt on reattach.
 */
package com.game.hl.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.ClassBanner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AdvView extends LinearLayout {
	ViewPager contentPager;
	ImageView curDot;
	private LinearLayout dotContainer;
	/**
	 * Horizontal step for curDot per page; PreDrawListener sets it to the dot width plus 20.
	 */
	int itemWidth;
	int currentIndex = 0;
	/**
	 * Parallel to banners: bannerViews.get(i) shows banners.get(i), and BannerClickListener relies
	 * on that.
	 */
	List<View> bannerViews = new ArrayList<View>();
	List<ClassBanner> banners = new ArrayList<ClassBanner>();
	Activity activity;
	/**
	 * Created during construction, so it delivers messages on the constructing thread's looper,
	 * normally the UI thread, letting timer ticks move the pager there.
	 */
	Handler handler = new AdvHandler(this);
	private DisplayImageOptions imageOptions;
	
	private Timer timer;
	public AdvView(Activity activity,List<ClassBanner> _banners) {
		super(activity);
		this.activity = activity;
		banners.addAll(_banners);
		bannerViews.clear();
		
		// The loading placeholder and the empty-URI image are both R.drawable.banner; images are
		// cached on disk only and decoded as RGB_565.
		imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.banner)
		.showImageForEmptyUri(R.drawable.banner)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.build();
        
		timer = new Timer();
		LayoutInflater.from(getContext()).inflate(R.layout.adv_layout, this);
		this.dotContainer = (LinearLayout) findViewById(R.id.dot_contain);
		this.contentPager = (ViewPager) findViewById(R.id.contentPager);
		this.curDot = (ImageView) findViewById(R.id.cur_dot);
		
		// loadBanners must run first, because setupDots, the adapter and the timer check all read
		// bannerViews.
		this.loadBanners();
		this.setupDots();
		BannerPagerAdapter adapter = new BannerPagerAdapter(this);
		this.contentPager.setAdapter(adapter);
		this.contentPager.clearAnimation();
		this.contentPager.setOnPageChangeListener(new AdvPageListener(this));
		// auto-scroll only when there is more than one banner
		if (bannerViews.size() > 1) {
			timer.schedule(new AdvTimerTask(this), 3000L, 3000L);
		}
	}

	/**
	 * This constructor sets up no views or banners, so bannerViews stays empty and
	 * onAttachedToWindow starts no timer.
	 */
	public AdvView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public static void placeholder() {
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// After the main constructor the timer is already set, so the first attach adds nothing;
		// only a reattach after onDetachedFromWindow builds a new timer.
		if (timer == null && bannerViews.size() > 1) {
			timer = new Timer();
			timer.schedule(new AdvTimerTask(this), 3000L, 3000L);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}
	
	private void loadBanners() {
		for(int i=0; i<banners.size(); i++) {
			String url = banners.get(i).url;
			ImageView imageView = new ImageView(activity);
			ImageLoader.getInstance().displayImage(url, imageView, imageOptions);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			bannerViews.add(imageView);
		}
	}
	
	private void setupDots() {
		ViewTreeObserver vto = this.curDot.getViewTreeObserver();
		vto.addOnPreDrawListener(new PreDrawListener(this));
		if (bannerViews.size() > 1) {
			for(int i=0; i<bannerViews.size(); i++) {
				ImageView imageView = new ImageView(activity);
				imageView.setImageResource(R.drawable.change_circle_nor);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						0f);
	
				params.setMargins(0, 0, 20, 0);
				imageView.setLayoutParams(params);
				this.dotContainer.addView(imageView);
			}
		} else {
			// With one banner or none, no dots are added and the moving dot is hidden.
			this.curDot.setVisibility(View.GONE);
		}
	}
}
