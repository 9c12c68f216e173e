/*
 * Click listener that finishes CommentGirlListActivity, closing the comment list.
 */
package com.game.hl.activity;

import android.view.View;

final class CommentListBackClickListener implements View.OnClickListener {

    private CommentGirlListActivity activity;

    CommentListBackClickListener(CommentGirlListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
