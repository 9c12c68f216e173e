/*
 * Runnable that loads the avatar URL of the user at one row position into that row's head image
 * through Universal Image Loader, using the activity's display options.
 */
package com.game.hl.activity;

import com.nostra13.universalimageloader.core.ImageLoader;

final class AvatarLoadTask implements Runnable {
    private ImpressAdapter adapter;
    private int position;
    private AssessViewHolder viewHolder;

    AvatarLoadTask(ImpressAdapter adapter, int position, AssessViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void run() {
        // The row position indexes userInfoList, so that list must be at least this long when the
        // task runs, or get throws.
        ImageLoader.getInstance().displayImage(adapter.userInfoList.get(position).user_head, viewHolder.headImage,
                adapter.activity.imageOptions);
    }
}
