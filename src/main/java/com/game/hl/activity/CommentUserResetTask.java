/*
 * Timer task that clears CommentUserListActivity's static loaded flag when it fires.
 */
package com.game.hl.activity;

import java.util.TimerTask;

/**
 * 重置定时Task
 * 
 * @ClassName: CommentUserResetTask
 */
final class CommentUserResetTask extends TimerTask {
    public void run() {
        CommentUserListActivity.loaded = false;
    }
}
