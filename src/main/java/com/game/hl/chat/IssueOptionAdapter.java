/*
 * Lists the answer options of one chat question as buttons. Each button is wired to an
 * IssueOptionClickListener that knows its position. The question, the answer key and the owning
 * MessageAdapter are kept so that the listener can reach the chat screen and record answers.
 */
package com.game.hl.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.Issue;

import java.util.List;

final class IssueOptionAdapter extends BaseListAdapter<String> {
	String answerKey;
	Issue issue;
	List<String> options;
	final MessageAdapter owner;

	public IssueOptionAdapter(MessageAdapter messageAdapter, Context context, List<String> list, Issue issue, String str) {
		super(context, list);
		owner = messageAdapter;
		options = list;
		this.issue = issue;
		answerKey = str;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		OptionViewHolder holder;
		if (view == null) {
			view = View.inflate(owner.context, R.layout.list_issue_option, null);
			holder = new OptionViewHolder();
			holder.button = (Button) view.findViewById(R.id.option_item_btn);
			view.setTag(holder);
		} else {
			holder = (OptionViewHolder) view.getTag();
		}
		// If the position is out of range or the button is missing, the error is logged and the
		// row is returned unbound instead of crashing the list.
		try {
			holder.button.setText(options.get(i));
			holder.button.setOnClickListener(new IssueOptionClickListener(this, i));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
