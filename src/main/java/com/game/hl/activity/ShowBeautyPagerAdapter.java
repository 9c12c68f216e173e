/*
 * Pager adapter that shows each photo in ShowBeautyActivity's photoList full size in a PhotoView.
 * The images load through the image loader with a placeholder and with memory and disk caching.
 * Pages are created on demand from the list and removed when the pager discards them, and every
 * page is rebuilt whenever the data set changes.
 */
package com.game.hl.activity;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.game.hl.R;
import com.game.hl.entity.Photo;
import com.game.hl.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 展示女神适配器
 * @ClassName: ShowBeautyPagerAdapter
 */
final class ShowBeautyPagerAdapter extends PagerAdapter {
	private ShowBeautyActivity activity;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;

	public ShowBeautyPagerAdapter(ShowBeautyActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(BaseActivity.mContext);
		// The stub and empty-URI images are the same default photo. RGB_565 uses half the memory
		// per pixel of ARGB_8888, and scale type NONE keeps the full decoded size.
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.date_default_photo).showImageForEmptyUri(R.drawable.date_default_photo)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.NONE).build();
	}

	@Override
	public int getCount() {
		return activity.photoList == null ? 0 : activity.photoList.size();
	}

	@Override
	public Object instantiateItem(View view, int position) {
		final PhotoView photoView;
		View imageLayout = inflater.inflate(R.layout.item_show_beauty, null);
		photoView = (PhotoView) imageLayout.findViewById(R.id.photo_image);
		Photo photo = activity.photoList.get(position);
		ImageLoader.getInstance().displayImage(photo.getImgurl(), photoView, displayOptions);
		((ViewPager) view).addView(imageLayout, 0);
		// The inflated page itself is the key object; isViewFromObject compares it by identity and
		// destroyItem removes it.
		return imageLayout;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// -2 is PagerAdapter.POSITION_NONE: after notifyDataSetChanged the pager drops every page
		// and instantiates it again from the current list.
		return -2;
	}
}
