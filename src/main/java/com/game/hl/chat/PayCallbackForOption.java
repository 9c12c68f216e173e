/*
 * Receives the result of a payment started from a question option tap and records it for the chat
 * partner through MesMsgManager. Failure stores a talk state of false. Success stores true and
 * shows a short confirmation toast. The partner id is read from the chat screen, so the owner's
 * context must be a ChatActivity.
 */
package com.game.hl.chat;

import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.activity.ChatActivity;
import com.game.hl.manager.BuyGoodManager;
import com.game.hl.manager.MesMsgManager;

final class PayCallbackForOption implements BuyGoodManager.OnPayCallBackListener {
    private IssueOptionClickListener clickListener;

    PayCallbackForOption(IssueOptionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onFail(String info) {
        MesMsgManager.getInstance().setContactTalkState(((ChatActivity) clickListener.adapter.owner.context).getChatUserId(), false);
    }

    @Override
    public final void onSuccess(String error) {
        MesMsgManager.getInstance().setContactTalkState(((ChatActivity) clickListener.adapter.owner.context).getChatUserId(), true);
        Toast.makeText(clickListener.adapter.owner.context, R.string.continue_success, Toast.LENGTH_SHORT).show();
    }
}
