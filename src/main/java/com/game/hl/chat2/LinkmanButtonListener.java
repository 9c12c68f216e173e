/*
 * Logs a contacts-button event, then starts UserLinkmanActivity with an explicit intent built from
 * the fragment's context.
 */
package com.game.hl.chat2;

import android.content.Intent;
import android.view.View;

import com.game.hl.activity.UserLinkmanActivity;
import com.game.hl.utils.CommonUtils;

final class LinkmanButtonListener implements View.OnClickListener {

    private UserChatFragment owner;

    LinkmanButtonListener(UserChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        CommonUtils.logEvent(owner.getContext(), "点击联系人按钮");
        Intent inet = new Intent();
        inet.setClass(owner.getContext(), UserLinkmanActivity.class);
        // The fragment, not its context, starts the activity.
        owner.startActivity(inet);
    }
}
