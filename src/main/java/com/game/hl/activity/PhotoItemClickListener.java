/*
 * Decides what a tap on a photo thumbnail does. Photos of type "1" and photos already marked seen
 * open ShowBeautyActivity with the whole list. For the rest, the user's member state decides. An
 * unknown state shows a toast and refetches the profile, and state "1" opens the full image URL
 * directly. Any other state records the photo and opens the buy popup, which PhotoListCallback
 * turns into a purchase.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.utils.LruFileCache;
import com.game.hl.utils.PrefUtils;

final class PhotoItemClickListener implements View.OnClickListener {
	private PhotoListAdapter adapter;
	private int position;
	
	PhotoItemClickListener(PhotoListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.photos.get(position).getType().equals("1")) {
			Intent intent = new Intent();
			intent.putExtra("photo_list",
					adapter.photos);
			intent.putExtra("photo", adapter.photos.get(position));
			intent.setClass(adapter.activity, ShowBeautyActivity.class);
			adapter.activity.startActivity(intent);
		} else {
			if (adapter.photos.get(position).getIsSee()
					.equals("1")) {
				Intent intent = new Intent();
				intent.putExtra("photo_list",
						adapter.photos);
				intent.putExtra("photo", adapter.photos.get(position));
				
				intent.setClass(adapter.activity, ShowBeautyActivity.class);
				adapter.activity.startActivity(intent);
			} else {
				// An empty or null member state means the profile is not loaded yet. It is
				// refetched, through the servant request for user type "2" not in state "1", and
				// this tap does nothing further.
				if ("".equals(MesUser.getInstance()
						.getMember_state())
						|| MesUser.getInstance()
								.getMember_state() == null) {
					Toast.makeText(adapter.activity,
							R.string.no_get_vipinfo, Toast.LENGTH_SHORT)
							.show();
					if (MesUser.getInstance().getUser_type()
							.equals("2")
							&& !MesUser.getInstance().getState()
									.equals("1")) {
						LruFileCache.requestServantInfo(
								MesUser.getInstance().getUid(), BaseActivity.mContext);
					} else {
						LruFileCache.requestUserInfo(
								MesUser.getInstance().getUid(), BaseActivity.mContext);
					}
				} else if (MesUser.getInstance()
						.getMember_state().equals("1")) {
					Intent intent = new Intent();
					intent.putExtra("url",
							adapter.photos.get(position).getImgurl());
					intent.setClass(adapter.activity, ShowBeautyActivity.class);
					adapter.activity.startActivity(intent);
				} else {
					// filterType carries the photo_id and selectedIndex the row; PhotoListCallback
					// and PhotoBuyListener read them after the popup is confirmed.
					adapter.activity.filterType = adapter.photos.get(position).getPhoto_id();
					adapter.activity.selectedIndex = position;
					adapter.activity.popupShowing = true;
					adapter.activity.photoPopup.showBuyInfo(MesUser.getInstance()
							.getWealth(), PrefUtils
							.getString("buy_photo"), "1");
				}
			}
		}

	}

}
