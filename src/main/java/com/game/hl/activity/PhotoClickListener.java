/*
 * Decides what a tap on a photo thumbnail does. Photos of type "1", or ones already marked seen,
 * open ShowBeautyActivity with the full list and the tapped photo. Otherwise the user's member
 * state decides: an unknown state shows a toast, and "1" opens the viewer with only the image URL.
 * Any other state stores the photo id as pending and opens the bottom buy panel with the wealth,
 * the "buy_photo" preference and kind "1".
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.entity.Photo;
import com.game.hl.utils.PrefUtils;

import java.util.ArrayList;

final class PhotoClickListener implements android.view.View.OnClickListener {
	private LookServantInfoActivity activity;
	private Photo photo;
	private ArrayList photoList;

	PhotoClickListener(LookServantInfoActivity activity, Photo photo,
			ArrayList photoList) {
		super();
		this.activity = activity;
		this.photo = photo;
		this.photoList = photoList;
	}

	@Override
	public final void onClick(View v) {
		if (photo.getType().equals("1")) {
			Intent intent = new Intent();
			intent.putExtra("photo_list", photoList);
			intent.putExtra("photo", photo);
			intent.setClass(activity, ShowBeautyActivity.class);
			activity.startActivity(intent);
		} else if (photo.getIsSee().equals("1")) {
			Intent intent = new Intent();
			intent.putExtra("photo_list", photoList);
			intent.putExtra("photo", photo);
			intent.setClass(activity, ShowBeautyActivity.class);
			activity.startActivity(intent);
		} else {
			// The empty-string test runs first, and "".equals(null) is false, so a null state
			// still reaches the null check instead of throwing.
			if ("".equals(MesUser.getInstance().getMember_state())
					|| MesUser.getInstance().getMember_state() == null) {
				Toast.makeText(activity, R.string.no_get_vipinfo,
						Toast.LENGTH_SHORT).show();
			} else {
				if (!MesUser.getInstance().getMember_state().equals("1")) {
					activity.pendingPhotoId = photo.id;
					activity.bottomZoomOpen = true;
					activity.bottomZoomHelper.showBuyInfo(MesUser.getInstance()
							.getWealth(), PrefUtils.getString("buy_photo"), "1");
				} else {
					Intent intent = new Intent();
					intent.putExtra("url", photo.getImgurl());
					intent.setClass(activity, ShowBeautyActivity.class);
					activity.startActivity(intent);
				}
			}
		}
	}
}
