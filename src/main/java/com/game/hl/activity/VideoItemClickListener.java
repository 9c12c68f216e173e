/*
 * Decides what a tap on a video thumbnail does. Videos of type "1" and videos already marked seen
 * open PlayVideoActivity with the video URL. Otherwise the user's member state decides: "1" plays
 * directly, and any other non-empty state records the chosen video on the activity and opens the
 * buy panel. When the member state is missing, it shows a toast and asks the server to reload the
 * user's info.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.utils.LruFileCache;
import com.game.hl.utils.PrefUtils;

final class VideoItemClickListener implements View.OnClickListener {
	private VideoGridAdapter adapter;
	private int position;
	VideoItemClickListener(VideoGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
        if (adapter.videos.get(position).getType().equals("1")) {
            Intent intent = new Intent();
            intent.putExtra("url", adapter.videos.get(position).getVideo());
            intent.setClass(adapter.activity, PlayVideoActivity.class);
            adapter.activity.startActivity(intent);
        } else {
            if (adapter.videos.get(position).getIsSee().equals("1")) {
                Intent intent = new Intent();
                intent.putExtra("url", adapter.videos.get(position).getVideo());
                intent.setClass(adapter.activity, PlayVideoActivity.class);
                adapter.activity.startActivity(intent);
            } else {

                // For a null state, "".equals gives false, so the second test catches it; both
                // null and empty count as unknown.
                if (!"".equals(MesUser.getInstance().getMember_state())
                        && (MesUser.getInstance().getMember_state() != null)) {

                    if (!MesUser.getInstance().getMember_state().equals("1")) {
                        // These fields let VideoLoadCallback and BuyVideoTaskListener find the
                        // chosen video after the panel is confirmed.
                        adapter.activity.defaultType = adapter.videos.get(position).getVideo_id();
                        adapter.activity.selectedIndex = position;
                        adapter.activity.panelOpen = true;
                        // The panel gets the user's wealth and the "buy_video" preference value.
                        adapter.activity.upViewController.showBuyInfo(MesUser.getInstance().getWealth(),
                                PrefUtils.get("buy_video"), "2");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("url", adapter.videos.get(position).getVideo());
                        intent.setClass(adapter.activity, PlayVideoActivity.class);
                        adapter.activity.startActivity(intent);
                    }


                } else {
                    // 未获取到会员状态
                    Toast.makeText(adapter.activity,
                            R.string.no_get_vipinfo, Toast.LENGTH_SHORT)
                            .show();
                    // A user of type "2" whose state is not "1" is refreshed through the servant
                    // info request; all other users go through the user info request.
                    if (MesUser.getInstance().getUser_type().equals("2")
                            && !MesUser.getInstance().getState().equals("1")) {
                        LruFileCache
                                .requestServantInfo(MesUser.getInstance()
                                        .getUid(), BaseActivity.mContext);
                    } else {
                        LruFileCache.requestUserInfo(MesUser.getInstance()
                                .getUid(), BaseActivity.mContext);
                    }
                }

            }
        }
	}
}
