/*
 * Decides what a tap on a video does. A video of type "1" or one already seen opens
 * PlayVideoActivity with its URL, and so does any video when the member state is "1". Otherwise an
 * empty or null member state shows a toast. Any other state records the video id as pending and
 * opens the bottom buy panel with the wealth, the "buy_video" preference and kind "2".
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.entity.Video;
import com.game.hl.utils.PrefUtils;

final class VideoClickListener implements android.view.View.OnClickListener {
	private LookServantInfoActivity activity;

	private Video video;

	VideoClickListener(LookServantInfoActivity activity, Video video) {
		super();
		this.activity = activity;
		this.video = video;
	}

	@Override
	public final void onClick(View v) {
		if (video.getType().equals("1")) {
			Intent intent = new Intent();
			// Unlike PhotoClickListener, no list is passed here; every path that starts the player
			// gives it only the single "url" extra.
			intent.putExtra("url", video.getVideo());
			intent.setClass(activity, PlayVideoActivity.class);
			activity.startActivity(intent);
		} else if (video.getIsSee().equals("1")) {
			Intent intent = new Intent();
			intent.putExtra("url", video.getVideo());
			intent.setClass(activity, PlayVideoActivity.class);
			activity.startActivity(intent);
		} else {
			if ("".equals(MesUser.getInstance().getMember_state())
					|| MesUser.getInstance().getMember_state() == null) {
				Toast.makeText(activity, R.string.no_get_vipinfo,
						Toast.LENGTH_SHORT).show();
			} else {
				if (!MesUser.getInstance().getMember_state().equals("1")) {
					activity.bottomZoomOpen = true;
					activity.pendingVideoId = video.id;
					activity.bottomZoomHelper.showBuyInfo(MesUser.getInstance()
							.getWealth(), PrefUtils.getString("buy_video"),
							"2");
				} else {
					Intent intent = new Intent();
					intent.putExtra("url", video.getVideo());
					intent.setClass(activity, PlayVideoActivity.class);
					activity.startActivity(intent);
				}
			}
		}
	}
}
