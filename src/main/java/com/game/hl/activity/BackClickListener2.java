package com.game.hl.activity;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    private CommentUserListActivity activity; 

    BackClickListener2(CommentUserListActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {

         // Closes the user comment list and returns to the previous screen.
         activity.finish();

    }
}
