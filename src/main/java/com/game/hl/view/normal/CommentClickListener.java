/*
 * Click handler for the rating button: for entries whose state is not "1", it asks the hosting
 * CommentUserListActivity to open its appraise screen at the stored list position.
 */
package com.game.hl.view.normal;

import android.view.View;

import com.game.hl.activity.CommentUserListActivity;
import com.game.hl.entity.reponseBean.ChatAssess;

final class CommentClickListener implements View.OnClickListener {

    private CommentBoyItemView itemView;
    private ChatAssess assess;
    private int position;

    CommentClickListener(CommentBoyItemView itemView, ChatAssess assess, int position) {
        this.itemView = itemView;
        this.assess = assess;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The row's context must be a CommentUserListActivity, or this cast throws
        // ClassCastException.
        if (!"1".equals(assess.state))
            ((CommentUserListActivity) itemView.context).openAppraiseActivity(position);
    }
}
