/*
 * Handles clicks on the title bar. A first click sets the shared
 * ServantOrderFragment.refreshLocked flag and schedules RefreshCooldownTask to clear it after 2000
 * ms. Any click while the flag is still set scrolls the list to its top row.
 */
package com.game.hl.chat2;

import android.view.View;
import android.widget.ListView;

import java.util.Timer;

/**
 * 标题栏点击监听，两秒内再次点击时滚到顶部
 */
final class RefreshClickListener implements android.view.View.OnClickListener {

    /**
     * Daemon timer shared by all instances, so its thread does not keep the process alive.
     */
    private static final Timer RESET_TIMER = new Timer(true);
    private ServantOrderFragment fragment;

    RefreshClickListener(ServantOrderFragment servantOrderFragment) {
        this.fragment = servantOrderFragment;
    }

    @Override
    public final void onClick(View v) {
        if (!ServantOrderFragment.refreshLocked) {
            ServantOrderFragment.refreshLocked = Boolean.valueOf(true);
            // The shared timer's thread clears the flag.
            RESET_TIMER.schedule(new RefreshCooldownTask(), 2000L);
        } else {
            // 滚到顶部
            ((ListView) this.fragment.listView.getRefreshableView()).setSelection(0);
        }

    }
}
