/*
 * Runnable that forces a logout from the activity held by a LoginAfterResetListener. That listener
 * posts it with runOnUiThread when the user's state is "1".
 */
package com.game.hl.activity;

import com.game.hl.utils.CommonUtils;

// 退出当前账号
final class RelogRunnable implements Runnable {

    private LoginAfterResetListener listener;

    RelogRunnable(LoginAfterResetListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        CommonUtils.handleForcedLogout(listener.activity);
    }

}
