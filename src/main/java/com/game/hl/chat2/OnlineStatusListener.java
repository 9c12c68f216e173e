/*
 * Maps each choice in the status popup to a status code and asks the order fragment to send it,
 * but only when that code differs from the online status currently stored in MesUser. The chat
 * choice maps to "3", normal to "2" and wait to "1".
 */
package com.game.hl.chat2;

import com.game.hl.data.MesUser;
import com.game.hl.popup.OrderRightListener;

/**
 * 在线状态切换监听
 *
 */
final class OnlineStatusListener implements OrderRightListener {
    private ServantOrderFragment fragment;

    OnlineStatusListener(ServantOrderFragment servantOrderFragment) {
        this.fragment = servantOrderFragment;
    }

    @Override
    public final void onChatSelected() {
        // MesUser changes only after the server accepts an update, so choosing the status already
        // in effect sends no request.
        if (!MesUser.getInstance().getOnline_status().equals("3")) {
            this.fragment.updateOnlineStatus("3");
        }
    }

    @Override
    public final void onNormalSelected() {
        if (!MesUser.getInstance().getOnline_status().equals("2")) {
            this.fragment.updateOnlineStatus("2");
        }
    }

    @Override
    public final void onWaitSelected() {
        if (!MesUser.getInstance().getOnline_status().equals("1")) {
            this.fragment.updateOnlineStatus("1");
        }
    }
}
