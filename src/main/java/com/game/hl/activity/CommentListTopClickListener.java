package com.game.hl.activity;

import android.view.View;
import android.widget.ListView;

import java.util.Timer;

final class CommentListTopClickListener implements View.OnClickListener {

    private CommentGirlListActivity activity;

    CommentListTopClickListener(CommentGirlListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A second tap within 2 seconds scrolls the list back to the top
        if (!CommentGirlListActivity.loaded) {
            CommentGirlListActivity.loaded = true;
            // The static flag clears 2000 ms later on the view's message queue.
            v.postDelayed(new ResetFlagTask(), 2000L);
            return;
        }
        ((ListView) activity.refreshListView.getRefreshableView()).setSelection(0);
    }
}
