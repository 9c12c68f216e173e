/*
 * Handles a tap on a VIP question option. It loads the contact record for the chat partner. If the
 * user type is missing, "1" or empty and talkState is false, it starts a payment and stops.
 * Otherwise, if an answer log exists for this partner, user and question, it shows a re-answer
 * dialog; if none exists, it sends the option text and saves a new log.
 */
package com.game.hl.chat;

import android.view.View;

import com.game.hl.activity.ChatActivity;
import com.game.hl.data.MesContacts;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.IssueVipLog;
import com.game.hl.manager.BuyGoodManager;
import com.game.hl.utils.PrefUtils;
import com.game.hl.view.normal.PromptDialog;
import com.orm.query.Select;

final class IssueVipOptionClickListener implements View.OnClickListener {
    final IssueVipOptionAdapter adapter;
    final int position;

    IssueVipOptionClickListener(IssueVipOptionAdapter issueVipOptionAdapter, int i) {
        this.adapter = issueVipOptionAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        MesContacts contacts = (MesContacts) new Select().from(MesContacts.class).where("userId = ?", ((ChatActivity) this.adapter.owner.context).getChatUserId()).and("mineId = ?", PrefUtils.getString("user_id")).executeSingle();
        // The talk has to be paid for before an option can be answered
        if ((contacts.getChat_user_type() == null || contacts.getChat_user_type().equals("1") || contacts.getChat_user_type().equals("")) && !contacts.talkState) {
            BuyGoodManager.getInstance().startPay(((ChatActivity) this.adapter.owner.context).getChatUserId(), new VipPayCallback(this));
            return;
        }
        // The lookup keys match the fields written below, so a second tap on any option of the
        // same question finds this log.
        IssueVipLog log = (IssueVipLog) new Select().from(IssueVipLog.class).where("uid = ?", ((ChatActivity) this.adapter.owner.context).getChatUserId()).and("mineid = ?", MesUser.getInstance().getUid()).and("issue_id = ?", this.adapter.issue.getTId()).executeSingle();
        if (log != null) {
            PromptDialog dialog = new PromptDialog(this.adapter.owner.context, "提示", "已经回答过，确定要重答吗？");
            dialog.setSureText("确定");
            dialog.setCancelText("取消");
            dialog.setSureListener(new VipReAnswerConfirmListener(this, dialog));
            dialog.show();
            return;
        }
        ((ChatActivity) this.adapter.owner.context).sendText(this.adapter.options.get(this.position));
        // The variable, now known to be null, is reused for the new row; the question supplies the
        // type and id, the chat partner the uid, and the signed-in user the mineid.
        log = new IssueVipLog();
        log.setType(this.adapter.issue.getType());
        log.setIssue_id(this.adapter.issue.getTId());
        log.setMineid(MesUser.getInstance().getUid());
        log.setUid(((ChatActivity) this.adapter.owner.context).getChatUserId());
        log.save();
    }
}
