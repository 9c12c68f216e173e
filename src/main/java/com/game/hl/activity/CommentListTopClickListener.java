package com.game.hl.activity;

import android.view.View;
import android.widget.ListView;

import java.util.Timer;

final class CommentListTopClickListener implements View.OnClickListener {

    private static final Timer RESET_TIMER = new Timer(true);

    private CommentGirlListActivity activity;

    CommentListTopClickListener(CommentGirlListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A second tap within 2 seconds scrolls the list back to the top
        if (!CommentGirlListActivity.loaded) {
            CommentGirlListActivity.loaded = true;
            // The static flag clears 2000 ms later on the shared timer's thread.
            RESET_TIMER.schedule(new ResetFlagTask(), 2000L);
            return;
        }
        ((ListView) activity.refreshListView.getRefreshableView()).setSelection(0);
    }
}
