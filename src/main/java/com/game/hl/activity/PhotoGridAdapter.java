package com.game.hl.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.game.hl.R;
import com.game.hl.entity.Photo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The servant's own album on ServantAddPhotoActivity: a tap opens the photos full size (own photos,
 * so nothing is hidden and there is no report button), a long press asks to delete the photo.
 */
final class PhotoGridAdapter extends BaseAdapter {
	ArrayList<Photo> photos = new ArrayList<Photo>();
	final ServantAddPhotoActivity activity;

	PhotoGridAdapter(ServantAddPhotoActivity activity) {
		this.activity = activity;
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
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(photos.get(position).getThumburl(), holder.image,
				activity.displayOptions);
		OwnPhotoClickListener listener = new OwnPhotoClickListener(this, position);
		holder.image.setOnClickListener(listener);
		holder.image.setOnLongClickListener(listener);
		return convertView;
	}
}
