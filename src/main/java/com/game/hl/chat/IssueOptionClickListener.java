/*
 * Handles a tap on a question option. It loads the contact record for the current chat partner and
 * decides whether the user may answer; if not, it starts a payment for that partner. If answering
 * is allowed, it looks for an existing answer log for this partner, user and question. With no
 * log, it sends the option text as a chat message and saves a new log. With a log, it asks in a
 * dialog whether to answer again.
 */
package com.game.hl.chat;

import android.view.View;

import com.game.hl.activity.ChatActivity;
import com.game.hl.data.MesContacts;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.IssueLog;
import com.game.hl.manager.BuyGoodManager;
import com.game.hl.utils.PrefUtils;
import com.game.hl.view.normal.PromptDialog;
import com.orm.query.Select;

final class IssueOptionClickListener implements View.OnClickListener {

	final int position;
	final IssueOptionAdapter adapter;
	
	IssueOptionClickListener(final IssueOptionAdapter issueOptionAdapter, final int position) {
		super();
		this.adapter = issueOptionAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		MesContacts contacts = (MesContacts) new Select().from(MesContacts.class).where("userId = ?", ((ChatActivity) adapter.owner.context).getChatUserId()).and("mineId = ?", PrefUtils.getString("user_id")).executeSingle();
		// Answering is allowed when the contact's user type is set and is neither "1" nor empty,
		// when an answer key is present, or when talkState is true. A contact row must exist for
		// this partner and the signed-in user.
		if (contacts.getChat_user_type() != null && !(contacts.getChat_user_type().equals("1")) && !(contacts.getChat_user_type().equals(""))
				|| adapter.answerKey != null && !("".equals(adapter.answerKey)) || contacts.talkState
				|| contacts.getChat_user_type() != null && !(contacts.getChat_user_type().equals("1")) && !(contacts.getChat_user_type().equals(""))) {
			// Logs are keyed by chat partner, signed-in user and question id, so any later tap on
			// an option of the same question finds this log.
			IssueLog log = (IssueLog) new Select().from(IssueLog.class).where("uid = ?", ((ChatActivity) adapter.owner.context).getChatUserId()).and("mineid = ?",
					MesUser.getInstance().getUid()).and("issue_id = ?", adapter.issue.getTId()).executeSingle();
			if (log == null) {
				((ChatActivity) adapter.owner.context).sendText(adapter.options.get(position));
				// The new log takes its type and question id from the question, its uid from the
				// chat partner and its mineid from the signed-in user.
				IssueLog log2 = new IssueLog();
				log2.setType(adapter.issue.getType());
				log2.setIssue_id(adapter.issue.getTId());
				log2.setMineid(MesUser.getInstance().getUid());
				log2.setUid(((ChatActivity) adapter.owner.context).getChatUserId());
				log2.save();
				if (adapter.answerKey != null && "".equals(adapter.answerKey)) {
				}
			} else {
				PromptDialog dialog = new PromptDialog(adapter.owner.context, "提示", "已经回答过，确定要重答吗？");
				dialog.setSureText("确定");
				dialog.setCancelText("取消");
				dialog.setSureListener(new ReAnswerConfirmListener(this, dialog));
				dialog.show();
			}
		} else {
			// The talk has to be paid for before an option can be answered
			BuyGoodManager.getInstance().startPay(((ChatActivity) adapter.owner.context).getChatUserId(), new PayCallbackForOption(this));
		}
	}
}
