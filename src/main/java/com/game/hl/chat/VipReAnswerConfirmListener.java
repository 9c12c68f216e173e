/*
 * Confirms a VIP re-answer from the prompt dialog: it sends the tapped option's text to the chat
 * partner again and dismisses the dialog, without saving another answer log.
 */
package com.game.hl.chat;

import android.view.View;

import com.game.hl.activity.ChatActivity;
import com.game.hl.view.normal.PromptDialog;

final class VipReAnswerConfirmListener implements View.OnClickListener {
    private IssueVipOptionClickListener clickListener;
    private PromptDialog dialog;

    VipReAnswerConfirmListener(IssueVipOptionClickListener issueVipOptionClickListener, PromptDialog promptDialog) {
        this.clickListener = issueVipOptionClickListener;
        this.dialog = promptDialog;
    }

    @Override
    public final void onClick(View view) {
        ((ChatActivity) this.clickListener.adapter.owner.context).sendText(this.clickListener.adapter.options.get(this.clickListener.position));
        // The dialog is dismissed after sending, so it stays open if the send throws.
        this.dialog.dismiss();
    }
}
