/*
 * Back button of the comment-user list; a click only closes that activity.
 */
package com.game.hl.activity;

import android.view.View;

final class CommentUserBackClickListener implements View.OnClickListener {
    private CommentUserListActivity activity; 

    CommentUserBackClickListener(CommentUserListActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {

         activity.finish();

    }
}
