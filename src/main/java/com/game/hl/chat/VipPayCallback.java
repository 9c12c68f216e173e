/*
 * Receives the result of a payment started from a VIP option tap. Failure stores a talk state of
 * false for the chat partner through MesMsgManager. Success stores true and shows a short toast.
 */
package com.game.hl.chat;

import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.activity.ChatActivity;
import com.game.hl.manager.BuyGoodManager.OnPayCallBackListener;
import com.game.hl.manager.MesMsgManager;

 final class VipPayCallback implements OnPayCallBackListener  {
    private IssueVipOptionClickListener clickListener;

    VipPayCallback(IssueVipOptionClickListener issueVipOptionClickListener) {
        this.clickListener = issueVipOptionClickListener;
    }

    @Override
    public final void onFail(String info) {
        // The partner id is read from the chat screen, so the owner's context must be a
        // ChatActivity.
        MesMsgManager.getInstance().setContactTalkState(((ChatActivity) this.clickListener.adapter.owner.context).getChatUserId(), false);
    }

    @Override
    public final void onSuccess(String error) {
        MesMsgManager.getInstance().setContactTalkState(((ChatActivity) this.clickListener.adapter.owner.context).getChatUserId(), true);
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.clickListener.adapter.owner.context, R.string.continue_success, 0).show();
    }
}
