package com.game.hl.activity;

import android.content.Intent;
import android.view.View;

import com.game.hl.entity.Photo;

/**
 * A photo of the servant's own album: a tap shows it full size among the others, a long press
 * asks to delete it.
 */
final class OwnPhotoClickListener implements View.OnClickListener, View.OnLongClickListener {
	private PhotoGridAdapter adapter;
	private int position;

	OwnPhotoClickListener(PhotoGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Photo photo = adapter.photos.get(position);
		Intent intent = new Intent(adapter.activity, ShowBeautyActivity.class);
		intent.putExtra("photo_list", adapter.photos);
		intent.putExtra("photo", photo);
		intent.putExtra("is_me_photo", true);
		adapter.activity.startActivity(intent);
	}

	@Override
	public final boolean onLongClick(View v) {
		adapter.activity.onPhotoDeleted(adapter.photos.get(position), position);
		return true;
	}
}
