/*
 * Lists the answer options of one VIP question as buttons. Each button is wired to an
 * IssueVipOptionClickListener that carries its position. Unlike the plain option adapter, it keeps
 * no answer key, so whether the user may answer depends only on the contact's state. View lookups
 * are cached in a VipOptionViewHolder stored as the row's tag.
 */
package com.game.hl.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.IssueVip;

import java.util.List;

final class IssueVipOptionAdapter extends BaseListAdapter<String> {
    IssueVip issue;
    List<String> options;
    final MessageAdapter owner;

    public IssueVipOptionAdapter(MessageAdapter messageAdapter, Context context, List<String> list, IssueVip issue) {
        super(context, list);
        this.owner = messageAdapter;
        this.options = list;
        this.issue = issue;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        VipOptionViewHolder holder;
        if (view == null) {
            view = View.inflate(this.owner.context, R.layout.list_issue_option, null);
            holder = new VipOptionViewHolder();
            holder.button = (Button) view.findViewById(R.id.option_item_btn);
            view.setTag(holder);
        } else {
            holder = (VipOptionViewHolder) view.getTag();
        }
        // Binding errors are logged and the inflated row is still returned, so one bad option does
        // not break the list.
        try {
            holder.button.setText(this.options.get(i));
            holder.button.setOnClickListener(new IssueVipOptionClickListener(this, i));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
