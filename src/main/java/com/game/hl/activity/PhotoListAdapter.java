/*
 * Grid adapter for a user's photos. It loads each thumbnail URL with Universal Image Loader into a
 * recycled ImageView and attaches a PhotoItemClickListener for that position. The photos list is
 * state shared with the click and purchase listeners, so setPhotos replaces its contents in place
 * and keeps the list object.
 */
package com.game.hl.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.game.hl.R;
import com.game.hl.entity.Photo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

final class PhotoListAdapter extends BaseAdapter{
	/**
	 * The same list object for the adapter's lifetime; listeners index it by position.
	 */
	public ArrayList<Photo> photos = new ArrayList<Photo>();
	final PhotoListActivity activity;
	/**
	 * Thumbnails show a default photo while loading or for an empty URL. They are cached in memory
	 * and on disk, decoded as RGB_565 with power-of-two downsampling to save memory, and drawn
	 * with 20px rounded corners.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.date_default_photo).showImageForEmptyUri(R.drawable.date_default_photo).cacheOnDisk(true).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).displayer(new RoundedBitmapDisplayer(20)).build();
	
	public PhotoListAdapter(PhotoListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * A null or empty list just empties the grid; the items are copied into this list, so later
	 * changes to the caller's list do not reach the adapter.
	 */
	final void setPhotos(List<Photo> photos) {
		this.photos.clear();
		if (photos != null && !photos.isEmpty()) {
			this.photos.addAll(photos);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return photos.size();
	}

	@Override
	public final Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.grid_find_info_photo_item, null);
			holder = new PhotoViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.girlinfo_humb_photo);
			convertView.setTag(holder);
		}else{
			holder = (PhotoViewHolder)convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(photos.get(position).getThumburl(),holder.image,displayOptions);
		// The listener goes on the image, not the row, and is rebuilt on each bind so a recycled
		// view gets its new position.
		holder.image.setOnClickListener(new PhotoItemClickListener(this, position));
		return convertView;
	}

}
