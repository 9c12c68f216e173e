/*
 * Confirms a re-answer from the prompt dialog: it sends the chosen option's text to the chat
 * partner again and closes the dialog. No new answer log is saved, because the dialog is shown
 * only when a log already exists for this question.
 */
package com.game.hl.chat;

import android.view.View;

import com.game.hl.activity.ChatActivity;
import com.game.hl.view.normal.PromptDialog;

final class ReAnswerConfirmListener implements View.OnClickListener {
    private IssueOptionClickListener clickListener;
    private PromptDialog dialog;

    ReAnswerConfirmListener(IssueOptionClickListener issueOptionClickListener, PromptDialog promptDialog) {
        clickListener = issueOptionClickListener;
        dialog = promptDialog;
    }

    @Override
    public final void onClick(View v) {
        ((ChatActivity) clickListener.adapter.owner.context).sendText(clickListener.adapter.options.get(clickListener.position));
        dialog.dismiss();
    }
}
